/*
 * Handles the HTTP result of the sports feed request for a SportsActivity. On failure it only
 * hides the loading indicator and logs the message. On success it parses the body as a JSON object
 * and walks its data array. Each item dated Today or Yesterday becomes a SportsEntity, and a
 * multi-image item also becomes one MultiImageEntity per group image; each of these is inserted or
 * updated through the activity's view model. Storage work runs on the OkHttp callback thread,
 * indicator and list changes are posted with runOnUiThread, and the list is refreshed only after
 * the whole array is processed.
 */
package app.news.sync;

import kotlin.text.StringsKt;

import android.util.Log;

import com.belnotor.android.ui.categories.SportsActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.news.model.MultiImageEntity;
import app.news.model.SportsEntity;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for handling sports category feed fetch response.
 */
public final class SportsFetchCallback implements Callback {
    /**
     * Activity supplying the view model, log tag, loading indicator and trending list used by both
     * callback methods; set once at construction.
     */
    public final SportsActivity activity;

    public SportsFetchCallback(SportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The indicator is a view, so hiding it is posted to the main thread instead of being done
        // on the network thread that calls this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AVLoadingIndicatorView avLoadingIndicatorView = activity.loadingIndicator;
                if (avLoadingIndicatorView != null) {
                    activity.hideLoading(avLoadingIndicatorView);
                } else {
                    // A null indicator raises a NullPointerException on the UI thread here rather
                    // than being skipped.
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
        try {
            // String.valueOf turns a null exception message into the text "null", so the log call
            // always receives a string.
            Log.w("failure Response", String.valueOf(e.getMessage()));
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            ResponseBody body = response.body();
            if (body != null) {
                // A response body can be read only once, so its text is kept here and reused for
                // both the log line and parsing.
                String responsed = body.string();
                String tag = activity.getTag();
                StringBuilder builder = new StringBuilder();
                builder.append("PROFILE");
                builder.append(responsed);
                Log.e(tag, builder.toString());
                JSONObject jsonObject = new JSONObject(responsed);
                // Requires sync_time to be present. If it is missing, the outer catch ends the
                // response before the list is refreshed; the catch hides the indicator.
                jsonObject.getString("sync_time");
                // "data" is fetched as a string and parsed again, which accepts either a JSON
                // array or a string holding array text; any other value throws JSONException into
                // the outer catch.
                JSONArray jsonArra = new JSONArray(jsonObject.getString("data"));
                int count = jsonArra.length();
                for (int i = 0; i < count; i++) {
                    // Per-item catch: a missing key or bad value skips only this item and the loop
                    // continues; rows already written for it, such as earlier group images, stay
                    // stored.
                    try {
                        SportsEntity sportsEntity = new SportsEntity(null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null, null, 0x7FFFF);
                        JSONObject obj = jsonArra.getJSONObject(i);
                        Log.d(activity.getTag(), "onResponse: " + obj);
                        // Only items dated today or yesterday are stored
                        if (Intrinsics.areEqual(obj.getString("to_date"), "Today") ||
                                Intrinsics.areEqual(obj.getString("to_date"), "Yesterday")) {
                            // The date test above is case-sensitive ("today" is skipped), while
                            // the view_type tests below ignore case.
                            sportsEntity.title = obj.getString("title");
                            sportsEntity.fullNews = obj.getString("full_news");
                            sportsEntity.imgUrl = obj.getString("img_url");
                            sportsEntity.link = obj.getString("link");
                            sportsEntity.date = obj.getString("date");
                            sportsEntity.time = obj.getString("time");
                            sportsEntity.type = obj.getString("type");
                            sportsEntity.site = obj.getString("site");
                            sportsEntity.datetime = obj.getString("datetime");
                            sportsEntity.category = "Sports";
                            sportsEntity.toDate = obj.getString("to_date");
                            sportsEntity.cate = obj.getString("cate");
                            sportsEntity.logo = obj.getString("logo");
                            sportsEntity.ytbLink = obj.getString("ytb_link");
                            // Maps view_type to an int layout code ignoring case, for example
                            // "multiimage" gives 5 and "NEWS" gives 1; any unlisted value gives 0,
                            // and no branch yields 2.
                            if (StringsKt.equals(obj.getString("view_type"), "fullvideo", true)) {
                                sportsEntity.viewType = 8;
                            } else if (StringsKt.equals(obj.getString("view_type"), "YtbVideo", true)) {
                                sportsEntity.viewType = 7;
                            } else if (StringsKt.equals(obj.getString("view_type"), "NewsWithVdo", true)) {
                                sportsEntity.viewType = 6;
                            } else if (StringsKt.equals(obj.getString("view_type"), "MultiImage", true)) {
                                sportsEntity.viewType = 5;
                                // group_img is JSON array text; each element becomes its own row
                                // sharing this item's title, text and date fields.
                                String groupImgs = obj.getString("group_img");
                                MultiImageEntity multiImageEntity = new MultiImageEntity(null, null, null, null, null, null,
                                        null, null, null, null, null, null, null, null, null, null, null,
                                        null, null, null, 0xFFFFF);
                                multiImageEntity.title = obj.getString("title");
                                multiImageEntity.fullNews = obj.getString("full_news");
                                multiImageEntity.imgUrl = obj.getString("img_url");
                                multiImageEntity.link = obj.getString("link");
                                multiImageEntity.date = obj.getString("date");
                                multiImageEntity.time = obj.getString("time");
                                multiImageEntity.type = obj.getString("type");
                                multiImageEntity.site = obj.getString("site");
                                multiImageEntity.datetime = obj.getString("datetime");
                                multiImageEntity.toDate = obj.getString("to_date");
                                multiImageEntity.cate = obj.getString("cate");
                                JSONArray json = new JSONArray(groupImgs);
                                int size = json.length();
                                for (int f = 0; f < size; f++) {
                                    // One entity object is reused for every group image; each pass
                                    // changes only groupImg and id before saving.
                                    multiImageEntity.groupImg = json.get(f).toString();
                                    CommonViewModel viewModel = SportsActivity.getViewModel(activity);
                                    // Multi-image rows are matched on the pair of group image and
                                    // title, so the same image under another title becomes a new
                                    // row.
                                    int existingId = viewModel.findMultiImageId(multiImageEntity.groupImg,
                                            obj.getString("title"));
                                    if (existingId > 0) {
                                        multiImageEntity.id = existingId;
                                        Log.i("World", "Update product ID " +
                                                SportsActivity.getViewModel(activity).updateMultiImage(multiImageEntity));
                                    } else {
                                        // The id is cleared because the reused entity may still
                                        // hold an id set by an update in an earlier pass, which
                                        // would otherwise go into the insert.
                                        multiImageEntity.id = null;
                                        long id = SportsActivity.getViewModel(activity).insertMultiImage(multiImageEntity);
                                        Log.i("World", "insert id is: " + id);
                                    }
                                }
                            } else if (StringsKt.equals(obj.getString("view_type"), "CusImage", true)) {
                                sportsEntity.viewType = 4;
                            } else if (StringsKt.equals(obj.getString("view_type"), "CusNews", true)) {
                                sportsEntity.viewType = 3;
                            } else if (StringsKt.equals(obj.getString("view_type"), "News", true)) {
                                sportsEntity.viewType = 1;
                            } else {
                                sportsEntity.viewType = 0;
                            }
                            // status is read from the view model for this image URL and written
                            // back together with the fresh fields.
                            sportsEntity.status = SportsActivity.getViewModel(activity)
                                    .getSportsSavedState(obj.getString("img_url"));
                            // Sports rows are keyed by image URL: a positive id updates that row,
                            // otherwise a new row is inserted, so two items sharing img_url in one
                            // response leave one row holding the later item.
                            int existingId = SportsActivity.getViewModel(activity).findSportsId(obj.getString("img_url"));
                            if (existingId > 0) {
                                sportsEntity.id = existingId;
                                Log.i(activity.getTag(), "Update product ID " +
                                        SportsActivity.getViewModel(activity).updateSports(sportsEntity));
                            } else {
                                long id = SportsActivity.getViewModel(activity).insertSports(sportsEntity);
                                Log.i(activity.getTag(), "insert id is: " + id);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs once after every item: hides the indicator and rebuilds the shown items
                // from activity.trendingList.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        AVLoadingIndicatorView avLoadingIndicatorView = activity.loadingIndicator;
                        if (avLoadingIndicatorView != null) {
                            activity.hideLoading(avLoadingIndicatorView);
                            SportsActivity.applyItems(activity, activity.buildItemList(activity.trendingList));
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                });
            } else {
                // A missing body throws NullPointerException, which the JSONException catch does
                // not handle, so it leaves onResponse with the indicator still shown.
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (JSONException je) {
            je.printStackTrace();
            // Reached only for top-level errors (unparsable body, missing sync_time or data,
            // non-array data); item errors are caught inside the loop.
            activity.runOnUiThread(() -> activity.hideLoading(activity.loadingIndicator));
        }
    }
}
