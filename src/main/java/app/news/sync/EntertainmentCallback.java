/*
 * Receives the cinema feed response for the entertainment screen, stores qualifying items through
 * the activity's view model, and drives the loading indicator and list refresh. A failure is
 * logged and the loader is hidden. On success the top-level object is parsed and
 * EntertainmentUiTask step 0 is posted. The data array is then walked and each item, plus any
 * multi-image rows, is updated or inserted, and step 1 is posted to rebuild the list; a top-level
 * JSON error posts step 2 instead. Database calls run on the callback's own thread, while every UI
 * change goes through runOnUiThread.
 */
package app.news.sync;

import kotlin.text.StringsKt;

import android.util.Log;

import app.news.model.CinemaEntity;
import app.news.model.MultiImageEntity;
import com.belnotor.android.ui.categories.EntertinmentActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EntertainmentCallback implements Callback {
    /**
     * The screen whose view model, loading indicator and tag this callback uses; the posted UI
     * tasks reach the activity through this field too.
     */
    public final EntertinmentActivity activity;

    @Override
    public void onFailure(Call call, IOException e) {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (e == null) {
            Intrinsics.checkParameterIsNotNull(e, "e");
            throw null;
        }
        try {
            Log.w("failure Response", String.valueOf(e.getMessage()));
        } catch (Exception f) {
            f.printStackTrace();
        }
        // OkHttp invokes this callback off the main thread, so the loader is hidden through
        // runOnUiThread; a null indicator at that point throws a NullPointerException on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AVLoadingIndicatorView avLoadingIndicatorView = activity.loadingIndicator;
                if (avLoadingIndicatorView != null) {
                    activity.hideLoader(avLoadingIndicatorView);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (call == null) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (response == null) {
            Intrinsics.checkParameterIsNotNull(response, "response");
            throw null;
        }
        try {
            ResponseBody body = response.body();
            // A null body takes the else branch and throws a NullPointerException, which the
            // JSONException handler below does not catch.
            if (body != null) {
                String responseBody = body.string();
                Log.e(activity.getTag(), "PROFILE" + responseBody);
                JSONObject jObj = new JSONObject(responseBody);
                // Step 0 is posted as soon as the top-level object parses, so the indicator is
                // hidden before any item has been stored.
                activity.runOnUiThread(new EntertainmentUiTask(0, this));
                // A missing sync_time key throws here, before the loop, so the whole response goes
                // to step 2 with nothing stored.
                String sync_time = jObj.getString("sync_time");
                // Android's getString turns a nested array value into its JSON text, so data is
                // accepted either as a real array or as a string holding one.
                JSONArray jsonArra = new JSONArray(jObj.getString("data"));
                int i = 0;
                for (int len = jsonArra.length(); i < len; i++) {
                    // A fresh entity for each item, so no field from a previous item, or from one
                    // that failed part way, carries over.
                    CinemaEntity obj = new CinemaEntity(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524287);
                    // Errors inside one item, including a malformed group_img array, are caught
                    // here, so that item is skipped and the loop goes on.
                    try {
                        JSONObject json = jsonArra.getJSONObject(i);
                        Intrinsics.checkExpressionValueIsNotNull(json, "jsonArra.getJSONObject(i)");
                        Log.d(activity.getTag(), "onResponse: " + json);

                        // only items dated today or yesterday are stored
                        if (Intrinsics.areEqual(json.getString("to_date"), "Today") || Intrinsics.areEqual(json.getString("to_date"), "Yesterday")) {

                            // The to_date match is exact and case sensitive: "Today" is stored,
                            // but "today" is skipped.
                            obj.title = json.getString("title");
                            obj.fullNews = json.getString("full_news");
                            obj.imgUrl = json.getString("img_url");
                            obj.link = json.getString("link");
                            obj.date = json.getString("date");
                            obj.time = json.getString("time");
                            obj.type = json.getString("type");
                            obj.site = json.getString("site");
                            obj.datetime = json.getString("datetime");
                            // category is fixed to "Cinema" for every stored item rather than read
                            // from the feed, unlike cate below.
                            obj.category = "Cinema";
                            obj.toDate = json.getString("to_date");
                            obj.cate = json.getString("cate");
                            obj.logo = json.getString("logo");
                            obj.ytbLink = json.getString("ytb_link");
                            // view_type is matched in order, ignoring case, to a layout code; for
                            // example "ytbvideo" gives 7, and an unknown or empty value falls
                            // through to 0. No branch here assigns 2.
                            if (StringsKt.equals(json.getString("view_type"),  "fullvideo", true)) {
                                obj.viewType = 8;

                            } else if (StringsKt.equals(json.getString("view_type"),  "YtbVideo", true)) {
                                obj.viewType = 7;
                            } else if (StringsKt.equals(json.getString("view_type"),  "NewsWithVdo", true)) {
                                obj.viewType = 6;
                            } else if (StringsKt.equals(json.getString("view_type"),  "MultiImage", true)) {
                                obj.viewType = 5;
                                // Only MultiImage items have their group_img array expanded into
                                // separate multi-image rows, and these are written before the
                                // item's own row.
                                String mutiImages = json.getString("group_img");
                                // One entity serves every image in the group: the shared fields
                                // are filled once, and only groupImg and id change on each pass.
                                MultiImageEntity mImage = new MultiImageEntity(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1048575);

                                mImage.title = json.getString("title");
                                mImage.fullNews = json.getString("full_news");
                                mImage.imgUrl = json.getString("img_url");
                                mImage.link = json.getString("link");
                                mImage.date = json.getString("date");
                                mImage.time = json.getString("time");
                                mImage.type = json.getString("type");
                                mImage.site = json.getString("site");
                                mImage.datetime = json.getString("datetime");
                                mImage.toDate = json.getString("to_date");
                                mImage.cate = json.getString("cate");

                                JSONArray cArray = new JSONArray(mutiImages);
                                int j = 0;
                                for (int len2 = cArray.length(); j < len2; j++) {
                                    mImage.groupImg = cArray.get(j).toString();
                                    // A multi-image row is matched by image and title. When the
                                    // count is positive, that count is written as the id and the
                                    // row is updated; otherwise id is cleared so the insert
                                    // creates a new row.
                                    int count = EntertinmentActivity.getCommonViewModel(activity).countMultiImage(mImage.groupImg, json.getString("title"));
                                    if (count > 0) {
                                        mImage.id = count;
                                        long status = EntertinmentActivity.getCommonViewModel(activity).updateMultiImage(mImage);
                                        Log.i("Entertinment", "Update product ID " + status);
                                    } else {
                                        mImage.id = null;
                                        long id = EntertinmentActivity.getCommonViewModel(activity).insertMultiImage(mImage);
                                        Log.i("Entertinment", "insert id is: " + id);
                                    }

                                }

                            } else if (StringsKt.equals(json.getString("view_type"), "CusImage", true)) {
                                obj.viewType = 4;
                            } else if (StringsKt.equals(json.getString("view_type"),  "CusNews", true)) {
                                obj.viewType = 3;
                            } else if (StringsKt.equals(json.getString("view_type"),  "News", true)) {
                                obj.viewType = 1;
                            } else {
                                obj.viewType = 0;
                            }
                            // status comes from a database lookup by image URL, so the status
                            // already stored for that image is carried into the write instead of
                            // being taken from the feed.
                            obj.status = EntertinmentActivity.getCommonViewModel(activity).getCinemaStatus(json.getString("img_url"));
                            // img_url is the match key: a positive count is written as the id and
                            // the row is updated, while zero inserts a new row. Two feed items
                            // with the same image URL therefore land on the same stored row.
                            int count = EntertinmentActivity.getCommonViewModel(activity).countCinemaByImage(json.getString("img_url"));
                            if (count > 0) {
                                obj.id = count;
                                int status = EntertinmentActivity.getCommonViewModel(activity).updateCinema(obj);
                                Log.i(activity.getTag(), "Update product ID " + status);
                            } else {
                                long id = EntertinmentActivity.getCommonViewModel(activity).insertCinema(obj);
                                Log.i(activity.getTag(), "insert id is: " + id);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Step 1 is posted once every item has been tried, even if some were skipped, and
                // rebuilds the list from the activity's data.
                activity.runOnUiThread(new EntertainmentUiTask(1, this));
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            // Only top-level parse errors arrive here; step 2 hides the loader without rebuilding
            // the list.
            activity.runOnUiThread(new EntertainmentUiTask(2, this));
        }
    }


    public EntertainmentCallback(EntertinmentActivity activity) {
        this.activity = activity;
    }
}
