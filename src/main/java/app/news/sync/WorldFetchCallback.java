/*
 * Handles the HTTP result of the world news feed request for a WorldNewsActivity. A failed call
 * hides the loading indicator and logs the error message. A successful call parses the body into a
 * JSON object, reads its data array and stores each item dated Today or Yesterday as a
 * WorldEntity. A multi-image item additionally produces one MultiImageEntity per element of its
 * group_img array. Rows are inserted or updated through the activity's view model on the callback
 * thread, and the indicator and item list are changed only inside runOnUiThread, with the list
 * rebuilt once after the loop ends.
 */
package app.news.sync;

import kotlin.text.StringsKt;

import android.util.Log;

import com.belnotor.android.ui.categories.WorldNewsActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.news.model.MultiImageEntity;
import app.news.model.WorldEntity;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for handling world category feed fetch response.
 */
public final class WorldFetchCallback implements Callback {
    /**
     * The activity whose view model, indicator and trending list every callback step reads;
     * assigned once by the constructor.
     */
    public final WorldNewsActivity activity;

    public WorldFetchCallback(WorldNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp runs this callback off the main thread, so the indicator change is posted to the
        // UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AVLoadingIndicatorView avLoadingIndicatorView = activity.loadingIndicator;
                if (avLoadingIndicatorView != null) {
                    activity.hideLoading(avLoadingIndicatorView);
                } else {
                    // With no indicator set, this throws a NullPointerException on the UI thread
                    // instead of doing nothing.
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
        try {
            // A null message is logged as the text "null" through String.valueOf.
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
                // body.string() consumes the stream, so the text is read once and reused for
                // logging and parsing.
                String responsed = body.string();
                // The returned tag is discarded; the log calls below use the literal
                // "WorldNewsActivity" tag.
                WorldNewsActivity.getLogTag();
                StringBuilder builder = new StringBuilder();
                builder.append("world");
                builder.append(responsed);
                Log.e("WorldNewsActivity", builder.toString());
                JSONObject jsonObject = new JSONObject(responsed);
                // Requires sync_time to be present. If it is missing, the outer catch ends the
                // response before the list is refreshed; the catch hides the indicator.
                jsonObject.getString("sync_time");
                // Reading "data" with getString and re-parsing accepts both an embedded array and
                // a string containing array text; anything else throws to the outer catch and
                // stops the whole response.
                JSONArray jsonArra = new JSONArray(jsonObject.getString("data"));
                int count = jsonArra.length();
                for (int i = 0; i < count; i++) {
                    // Each item has its own catch, so a JSONException here abandons only this
                    // item; anything it already stored, such as earlier group images, is kept.
                    try {
                        WorldEntity worldEntity = new WorldEntity(null, null, null, null, null, null,
                                null, null, null, null, null, null, null, null, null, null, null,
                                null, null, 0x7FFFF);
                        JSONObject obj = jsonArra.getJSONObject(i);
                        StringBuilder builder2 = new StringBuilder();
                        builder2.append("onResponse: ");
                        builder2.append(obj);
                        Log.d("WorldNewsActivity", builder2.toString());
                        // Only items dated today or yesterday are stored
                        if (Intrinsics.areEqual(obj.getString("to_date"), "Today") ||
                                Intrinsics.areEqual(obj.getString("to_date"), "Yesterday")) {
                            // Fields are copied only after the case-sensitive to_date check above,
                            // so an item dated "today" in lower case stores nothing.
                            worldEntity.title = obj.getString("title");
                            worldEntity.fullNews = obj.getString("full_news");
                            worldEntity.imgUrl = obj.getString("img_url");
                            worldEntity.link = obj.getString("link");
                            worldEntity.date = obj.getString("date");
                            worldEntity.time = obj.getString("time");
                            worldEntity.type = obj.getString("type");
                            worldEntity.site = obj.getString("site");
                            worldEntity.datetime = obj.getString("datetime");
                            worldEntity.category = "World";
                            worldEntity.toDate = obj.getString("to_date");
                            worldEntity.cate = obj.getString("cate");
                            worldEntity.logo = obj.getString("logo");
                            worldEntity.ytbLink = obj.getString("ytb_link");
                            // The view_type chain ignores case and picks the first match, for
                            // example "ytbvideo" gives 7 and "CusNews" gives 3; unmatched values
                            // fall through to 0, and the code 2 is never assigned here.
                            if (StringsKt.equals(obj.getString("view_type"), "fullvideo", true)) {
                                worldEntity.viewType = 8;
                            } else if (StringsKt.equals(obj.getString("view_type"), "YtbVideo", true)) {
                                worldEntity.viewType = 7;
                            } else if (StringsKt.equals(obj.getString("view_type"), "NewsWithVdo", true)) {
                                worldEntity.viewType = 6;
                            } else if (StringsKt.equals(obj.getString("view_type"), "MultiImage", true)) {
                                worldEntity.viewType = 5;
                                // Kept as text and parsed after the shared fields are copied,
                                // since each array element becomes a separate stored row.
                                String data = obj.getString("group_img");
                                MultiImageEntity multiImageEntity = new MultiImageEntity(null, null, null, null,
                                        null, null, null, null, null, null, null, null, null, null, null,
                                        null, null, null, null, null, 0xFFFFF);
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
                                JSONArray json = new JSONArray(data);
                                int size = json.length();
                                for (int f = 0; f < size; f++) {
                                    // The same entity instance is saved on every pass, with
                                    // groupImg replaced from the current array element (non-string
                                    // elements are stored as their JSON text).
                                    multiImageEntity.groupImg = json.get(f).toString();
                                    CommonViewModel viewModel = WorldNewsActivity.getViewModel(activity);
                                    String string = obj.getString("title");
                                    // Lookup uses the group image together with the item title; a
                                    // positive result means that pair is already stored and is
                                    // updated.
                                    int existingId = viewModel.findMultiImageId(multiImageEntity.groupImg, string);
                                    if (existingId > 0) {
                                        multiImageEntity.id = existingId;
                                        Log.i("World", "Update product ID " + WorldNewsActivity.getViewModel(activity).updateMultiImage(multiImageEntity));
                                    } else {
                                        // Clearing the id matters because the shared entity may
                                        // keep the id from a previous pass's update, which the
                                        // insert would otherwise carry.
                                        multiImageEntity.id = null;
                                        long id = WorldNewsActivity.getViewModel(activity).insertMultiImage(multiImageEntity);
                                        StringBuilder builder3 = new StringBuilder();
                                        builder3.append("insert id is: ");
                                        builder3.append(id);
                                        Log.i("World", builder3.toString());
                                    }
                                }
                            } else if (StringsKt.equals(obj.getString("view_type"), "CusImage", true)) {
                                worldEntity.viewType = 4;
                            } else if (StringsKt.equals(obj.getString("view_type"), "CusNews", true)) {
                                worldEntity.viewType = 3;
                            } else if (StringsKt.equals(obj.getString("view_type"), "News", true)) {
                                worldEntity.viewType = 1;
                            } else {
                                worldEntity.viewType = 0;
                            }
                            // The stored saved state for this image URL is copied into status so
                            // it is written back along with the refreshed fields.
                            CommonViewModel viewModel = WorldNewsActivity.getViewModel(activity);
                            String imgUrl = obj.getString("img_url");
                            worldEntity.status = viewModel.getWorldSavedState(imgUrl);
                            // World rows are identified by image URL alone: a positive id updates
                            // in place, otherwise a new row is inserted, so a repeated img_url in
                            // one response updates the row written earlier.
                            int existingId = WorldNewsActivity.getViewModel(activity).findWorldId(obj.getString("img_url"));
                            if (existingId > 0) {
                                worldEntity.id = existingId;
                                Log.i("WorldNewsActivity", "Update product ID " + WorldNewsActivity.getViewModel(activity).updateWorld(worldEntity));
                            } else {
                                long id = WorldNewsActivity.getViewModel(activity).insertWorld(worldEntity);
                                StringBuilder builder3 = new StringBuilder();
                                builder3.append("insert id is: ");
                                builder3.append(id);
                                Log.i("WorldNewsActivity", builder3.toString());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Posted once after the loop, so the list reflects all rows stored from this
                // response.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        AVLoadingIndicatorView avLoadingIndicatorView = activity.loadingIndicator;
                        if (avLoadingIndicatorView != null) {
                            activity.hideLoading(avLoadingIndicatorView);
                            WorldNewsActivity.applyItems(activity, activity.buildItemList(activity.trendingList));
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                });
            } else {
                // A null body throws NullPointerException outside the JSONException catch, so
                // onResponse exits without the indicator being hidden.
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (JSONException je) {
            je.printStackTrace();
            // Top-level JSON errors land here; the indicator is hidden but no list rebuild
            // happens, so the previously shown items remain.
            activity.runOnUiThread(() -> activity.hideLoading(activity.loadingIndicator));
        }
    }
}
