/*
 * Handles the OkHttp reply for sports news. It parses a JSON object whose "data" field holds an
 * array of news items, and saves each item whose to_date is "Today" or "Yesterday" through the
 * activity's view model. A saved item updates the row that matches its image URL, or becomes a new
 * row when there is no match. MultiImage items also save one MultiImageEntity per group image,
 * matched on image and title. All view work is posted with runOnUiThread as a SportsNewsTask: code
 * 0 once the root object parses, code 1 after the loop, and code 2 when the top-level JSON fails.
 * onFailure only logs the error and hides the loader.
 */
package app.news.sync;

import kotlin.text.StringsKt;

import android.util.Log;

import app.news.model.MultiImageEntity;
import app.news.model.SportsEntity;

import com.belnotor.android.ui.categories.SportsActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SportsNewsCallback implements Callback {
    /**
     * SportsNewsTask reads this activity's loadingView and trendingList to hide the loader and
     * refresh the list.
     */
    public final SportsActivity activity;

    public SportsNewsCallback(SportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // These Kotlin intrinsics throw at once if OkHttp passes a null call or exception.
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(e, "e");
        try {
            // String.valueOf turns a null exception message into the text "null", so the log call
            // still gets a non-null message.
            Log.w("failure Response", String.valueOf(e.getMessage()));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The loader is a view, so hiding it is posted to the UI thread rather than done on the
        // callback thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AVLoadingIndicatorView loader = activity.loadingView;
                // A null loadingView is not skipped: throwNpe raises a NullPointerException on the
                // UI thread.
                if (loader != null) {
                    activity.hideLoader(loader);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        try {
            final ResponseBody body = response.body();
            if (body != null) {
                // Reads the whole body into memory. An IOException here is not caught by the
                // JSONException handler, so it leaves onResponse and no SportsNewsTask is posted.
                String content = body.string();
                StringBuilder sb = new StringBuilder();
                sb.append("PROFILE");
                sb.append(content);
                // Logs the full raw body at error level under the activity's tag, prefixed with
                // "PROFILE".
                Log.e(activity.getTag(), sb.toString());
                // If the body is not a JSON object, the catch at the bottom posts task 2, and task
                // 0 never runs.
                JSONObject root = new JSONObject(content);
                // Task 0 hides the loader as soon as the root parses, before any item is saved;
                // saving then continues on this thread.
                this.activity.runOnUiThread(new SportsNewsTask(0, this));
                // A missing sync_time key throws JSONException here, which skips every item and
                // posts task 2 after task 0 has already been posted.
                root.getString("sync_time");
                // "data" is fetched as text and parsed into an array; a failure here also goes to
                // the task-2 path.
                final JSONArray items = new JSONArray(root.getString("data"));
                int length = items.length();
                int i = 0;
                while (i < length) {
                    // Each item has its own try, so a JSONException from one item drops only that
                    // item, and the loop moves on to i + 1.
                    try {
                        // A new entity is built for each item, so no field or id set for an
                        // earlier item carries over.
                        final SportsEntity sports = new SportsEntity(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524287);
                        JSONObject item = items.getJSONObject(i);
                        Intrinsics.checkExpressionValueIsNotNull((Object) item, "jsonArra.getJSONObject(i)");
                        StringBuilder itemLog = new StringBuilder();
                        itemLog.append("onResponse: ");
                        itemLog.append(item);
                        Log.d(activity.getTag(), itemLog.toString());
                        // Only items dated today or yesterday are stored
                        if (Intrinsics.areEqual((Object) item.getString("to_date"), (Object) "Today") || Intrinsics.areEqual((Object) item.getString("to_date"), (Object) "Yesterday")) {
                            // Each getString below throws if its key is missing, so an item
                            // without title, logo, ytb_link or any other read key is dropped by
                            // the per-item catch before it is saved. The to_date test above is
                            // case-sensitive, while the view_type tests below ignore case.
                            sports.title = item.getString("title");
                            sports.fullNews = item.getString("full_news");
                            sports.imgUrl = item.getString("img_url");
                            sports.link = item.getString("link");
                            sports.date = item.getString("date");
                            sports.time = item.getString("time");
                            sports.type = item.getString("type");
                            sports.site = item.getString("site");
                            sports.datetime = item.getString("datetime");
                            // The category is fixed to "Sports" rather than read from the item.
                            sports.category = "Sports";
                            sports.toDate = item.getString("to_date");
                            sports.cate = item.getString("cate");
                            sports.logo = item.getString("logo");
                            sports.ytbLink = item.getString("ytb_link");
                            // view_type maps to a code ignoring case: fullvideo 8, YtbVideo 7,
                            // NewsWithVdo 6, MultiImage 5, CusImage 4, CusNews 3, News 1, and
                            // anything else 0. For example, "newswithvdo" gives 6, and "Gallery"
                            // gives 0.
                            if (StringsKt.equals(item.getString("view_type"), "fullvideo", true)) {
                                sports.viewType = 8;
                            } else if (StringsKt.equals(item.getString("view_type"), "YtbVideo", true)) {
                                sports.viewType = 7;
                            } else if (StringsKt.equals(item.getString("view_type"), "NewsWithVdo", true)) {
                                sports.viewType = 6;
                            } else if (StringsKt.equals(item.getString("view_type"), "MultiImage", true)) {
                                sports.viewType = 5;
                                // group_img must be text holding a JSON array; if it is not, the
                                // JSONArray constructor throws and the per-item catch drops the
                                // whole item, including the sports row.
                                String groupImg = item.getString("group_img");
                                // One MultiImageEntity is reused for every group image; only
                                // groupImg and id change on each pass of the inner loop.
                                MultiImageEntity multiImageEntity = new MultiImageEntity(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1048575);
                                multiImageEntity.title = item.getString("title");
                                multiImageEntity.fullNews = item.getString("full_news");
                                multiImageEntity.imgUrl = item.getString("img_url");
                                multiImageEntity.link = item.getString("link");
                                multiImageEntity.date = item.getString("date");
                                multiImageEntity.time = item.getString("time");
                                multiImageEntity.type = item.getString("type");
                                multiImageEntity.site = item.getString("site");
                                multiImageEntity.datetime = item.getString("datetime");
                                multiImageEntity.toDate = item.getString("to_date");
                                multiImageEntity.cate = item.getString("cate");
                                JSONArray groupImages = new JSONArray(groupImg);
                                int groupLength = groupImages.length();
                                for (int j = 0; j < groupLength; j++) {
                                    // Each array element is stored through toString, so a
                                    // non-string entry is saved as its JSON text.
                                    multiImageEntity.groupImg = groupImages.get(j).toString();
                                    CommonViewModel viewModel = SportsActivity.getViewModel(activity);
                                    String title = item.getString("title");
                                    Intrinsics.checkExpressionValueIsNotNull((Object) title, "obj.getString(\"title\")");
                                    // Rows are matched on the pair of group image and item title.
                                    // A positive count is written into id and the row is updated;
                                    // zero or less leads to an insert.
                                    int countMultiImage = viewModel.countMultiImage(multiImageEntity.groupImg, title);
                                    if (countMultiImage > 0) {
                                        multiImageEntity.id = countMultiImage;
                                        StringBuilder multiUpdateLog = new StringBuilder();
                                        multiUpdateLog.append("Update product ID ");
                                        multiUpdateLog.append(SportsActivity.getViewModel(activity).updateMultiImage(multiImageEntity));
                                        Log.i("World", multiUpdateLog.toString());
                                    } else {
                                        // id is cleared so that an id set for an earlier group
                                        // image in this loop is not carried into this insert.
                                        multiImageEntity.id = null;
                                        long insertMultiImage = SportsActivity.getViewModel(activity).insertMultiImage(multiImageEntity);
                                        StringBuilder multiInsertLog = new StringBuilder();
                                        multiInsertLog.append("insert id is: ");
                                        multiInsertLog.append(insertMultiImage);
                                        Log.i("World", multiInsertLog.toString());
                                    }
                                }
                            } else if (StringsKt.equals(item.getString("view_type"), "CusImage", true)) {
                                sports.viewType = 4;
                            } else if (StringsKt.equals(item.getString("view_type"), "CusNews", true)) {
                                sports.viewType = 3;
                            } else if (StringsKt.equals(item.getString("view_type"), "News", true)) {
                                sports.viewType = 1;
                            } else {
                                sports.viewType = 0;
                            }
                            CommonViewModel titleModel = SportsActivity.getViewModel(activity);
                            String titleImgUrl = item.getString("img_url");
                            Intrinsics.checkExpressionValueIsNotNull((Object) titleImgUrl, "obj.getString(\"img_url\")");
                            // status is filled from getSportsStatus for this image URL before the
                            // row is saved, since the item JSON has no status field.
                            sports.status = titleModel.getSportsStatus(titleImgUrl);
                            CommonViewModel viewModel2 = SportsActivity.getViewModel(activity);
                            String imgUrl = item.getString("img_url");
                            Intrinsics.checkExpressionValueIsNotNull((Object) imgUrl, "obj.getString(\"img_url\")");
                            // Rows are matched on img_url alone, so two items sharing an image URL
                            // end up in one row. For example, a count of 3 sets id to 3 and calls
                            // updateSports; a count of 0 leaves id as the entity was built and
                            // calls insertSports.
                            int countSportsByImage = viewModel2.countSportsByImage(imgUrl);
                            if (countSportsByImage > 0) {
                                sports.id = countSportsByImage;
                                StringBuilder updateLog = new StringBuilder();
                                updateLog.append("Update product ID ");
                                updateLog.append(SportsActivity.getViewModel(activity).updateSports(sports));
                                Log.i(activity.getTag(), updateLog.toString());
                            } else {
                                long insertSports = SportsActivity.getViewModel(activity).insertSports(sports);
                                StringBuilder insertLog = new StringBuilder();
                                insertLog.append("insert id is: ");
                                insertLog.append(insertSports);
                                Log.i(activity.getTag(), insertLog.toString());
                            }
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    i++;
                }
                // Task 1 is posted only after every item has been tried; it hides the loader again
                // and refreshes the list from storage.
                this.activity.runOnUiThread(new SportsNewsTask(1, this));
                return;
            }
            // A null body raises a NullPointerException, which the JSONException catch does not
            // handle, so onResponse ends without posting any task.
            Intrinsics.throwNpe();
            throw null;
        } catch (JSONException e3) {
            e3.printStackTrace();
            // Reached when the root object, sync_time or data fails to parse. Task 2 hides the
            // loader, and per-item errors never arrive here.
            this.activity.runOnUiThread(new SportsNewsTask(2, this));
        }
    }
}
