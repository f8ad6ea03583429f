/*
 * Handles the OkHttp response for the spiritual news feed and stores each item in the activity's
 * database. Items whose to_date is neither Today nor Yesterday are skipped. Each remaining item is
 * mapped to a SpiritualEntity and upserted by img_url. MultiImage items also upsert one
 * MultiImageEntity row per group image. The UI is updated through SpiritualUiUpdater on the main
 * thread: mode 0 hides the spinner once the top-level JSON parses, mode 1 shows the news after the
 * loop, and mode 2 hides the spinner on a top-level parse error.
 */
package app.spiritual.net;

import app.news.model.MultiImageEntity;
import app.news.model.SpiritualEntity;
import kotlin.text.StringsKt;

import android.util.Log;

import com.belnotor.android.ui.spiritual.SpiritualActivity;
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

public final class SpiritualNewsCallback implements Callback {
    public final SpiritualActivity activity;
    /**
     * On a network failure nothing is stored; the message is logged and the loading spinner is
     * hidden so the screen does not keep spinning.
     */
    @Override
    public void onFailure(Call call, IOException e)  {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // OkHttp calls back off the main thread, so the view change is posted with runOnUiThread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AVLoadingIndicatorView aviRight = activity.loadingView;
                if (aviRight == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                activity.hideLoading(aviRight);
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
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // string() reads the whole body and can be read only once. An IOException here is
                // not caught below and leaves this method.
                String owndata = responseBody.string();
                Log.e(activity.getLogTag(), "spiritual" + owndata);
                // A body that is not a JSON object throws JSONException, which skips to the outer
                // catch and posts mode 2.
                JSONObject obj = new JSONObject(owndata);
                this.activity.runOnUiThread(new SpiritualUiUpdater(0, this));

                // The value is discarded, but getString still throws if sync_time is missing,
                // which aborts the whole response with mode 2.
                obj.getString("sync_time");
                String dataa = obj.getString("data");
                // data holds a JSON array encoded as a string, so it is parsed a second time.
                JSONArray jsonArra = new JSONArray(dataa);

                for (int i = 0, size = jsonArra.length(); i < size; i++)
                {
                    SpiritualEntity spiritualEntity = new SpiritualEntity(null, null,
                            null, null, null, null, null,
                            null, null, null, null, null,
                            null, null, null, null, null, null, null, 524287);
                    // This inner try limits a JSONException, such as a missing key, to the current
                    // item; that item is not stored and the loop goes on to the next index.
                    try
                    {
                        JSONObject obj2 = jsonArra.getJSONObject(i);
                        String dateA = obj2.getString("to_date");

                        // Only items from today or yesterday are stored
                        if (!dateA.equals("Today") && !obj2.getString("to_date").equals("Yesterday"))
                            continue;
                        spiritualEntity.title = obj2.getString("title");
                        spiritualEntity.fullNews = obj2.getString("full_news");
                        spiritualEntity.imgUrl = obj2.getString("img_url");
                        spiritualEntity.link = obj2.getString("link");
                        spiritualEntity.date = obj2.getString("date");
                        spiritualEntity.time = obj2.getString("time");
                        spiritualEntity.type = obj2.getString("type");
                        spiritualEntity.site = obj2.getString("site");
                        spiritualEntity.datetime = obj2.getString("datetime");
                        spiritualEntity.category = "Spiritual";
                        spiritualEntity.toDate = obj2.getString("to_date");
                        spiritualEntity.cate = obj2.getString("cate");
                        spiritualEntity.logo = obj2.getString("logo");
                        // The match ignores case, so "multiimage" counts as MultiImage.
                        boolean isMultiImage = StringsKt.equals(obj2.getString("view_type"), "MultiImage", true);

                        if (isMultiImage)
                        {
                            spiritualEntity.viewType = 5;
                            String evntImageSrc = obj2.getString("group_img");
                            MultiImageEntity gEntity = new MultiImageEntity(null, null, null, null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, null, null, null, null, 1048575);
                            gEntity.title = obj2.getString("title");
                            gEntity.fullNews = obj2.getString("full_news");
                            gEntity.imgUrl = obj2.getString("img_url");
                            gEntity.link = obj2.getString("link");
                            gEntity.date = obj2.getString("date");
                            gEntity.time = obj2.getString("time");
                            gEntity.type = obj2.getString("type");
                            gEntity.site = obj2.getString("site");
                            gEntity.datetime = obj2.getString("datetime");
                            gEntity.toDate = obj2.getString("to_date");
                            gEntity.cate = obj2.getString("cate");

                            // group_img is itself a string holding a JSON array. The same gEntity
                            // object is reused for every element, with only groupImg and id
                            // changed per iteration.
                            JSONArray evntImageSrcA = new JSONArray(evntImageSrc);
                            int j = 0, size2 = evntImageSrcA.length();

                            while (j < size2)
                            {
                                gEntity.groupImg = evntImageSrcA.get(j).toString();
                                // A lookup by group image and title decides between update and
                                // insert, and the returned count is written into id.
                                int count = SpiritualActivity.getDatabase(activity).countMultiImage(gEntity.groupImg, obj2.getString("title"));

                                if (count > 0)
                                {
                                    gEntity.id = count;
                                    Log.i("World", "Update product ID " + SpiritualActivity.getDatabase(activity).updateMultiImage(gEntity));
                                }
                                else
                                {
                                    // id is reset to null so an id set by an earlier update
                                    // iteration is not carried into this insert.
                                    gEntity.id = null;
                                   long newRowId = SpiritualActivity.getDatabase(activity).insertMultiImage(gEntity);
                                    Log.i("World", "insert id is: " + newRowId);
                                }

                                ++j;
                            }
                        }
                        else
                        {
                            int b;
                            // Non-MultiImage items map view_type to viewType ignoring case:
                            // CusImage gives 4, CusNews 3, News 1, and anything else 0. For
                            // example, "news" gives 1 and "Video" gives 0.
                            boolean isCusImg = StringsKt.equals(obj2.getString("view_type"), "CusImage", true);

                            if (isCusImg)
                                b = 4;
                            else
                            {
                                boolean isCusNews = StringsKt.equals(obj2.getString("view_type"), "CusNews", true);

                                if (isCusNews)
                                    b = 3;
                                else
                                {
                                    boolean isNews = StringsKt.equals(obj2.getString("view_type"), "News", true);

                                    if (isNews)
                                        b = 1;
                                    else
                                        b = 0;
                                }
                            }

                            spiritualEntity.viewType = b;
                        }

                        // status comes from the database lookup by img_url, not from the JSON,
                        // before the row is written.
                        spiritualEntity.status = SpiritualActivity.getDatabase(activity).getSpiritualStatus(obj2.getString("img_url"));
                        // Rows are matched by img_url only. A positive count means update, with
                        // the count stored in id; zero means insert.
                        int count = SpiritualActivity.getDatabase(activity).countSpiritualByImage(obj2.getString("img_url"));

                        if (count > 0)
                        {
                            spiritualEntity.id = count;
                            Log.i(activity.getLogTag(), "Update product ID " + SpiritualActivity.getDatabase(activity).updateSpiritual(spiritualEntity));
                        }
                        else
                        {
                            long newRowId = SpiritualActivity.getDatabase(activity).insertSpiritual(spiritualEntity);
                            Log.i(activity.getLogTag(), "insert id is: " + newRowId);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                // Mode 1 runs after all items are processed: it hides the spinner again and shows
                // the news loaded from the activity's items.
                this.activity.runOnUiThread(new SpiritualUiUpdater(1, this));
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            // Mode 2 only hides the spinner; no news list is shown for this response.
            this.activity.runOnUiThread(new SpiritualUiUpdater(2, this));
        }
    }

    public SpiritualNewsCallback(SpiritualActivity activity) {
        super();
        this.activity = activity;
    }
}
