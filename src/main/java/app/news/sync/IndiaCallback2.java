/*
 * Handles the OkHttp result of an India feed request by parsing the JSON payload and storing items
 * dated Today or Yesterday. Each stored item becomes an IndiaEntity that is inserted or updated
 * through the activity's view model. MultiImage items also write one MultiImageEntity row per
 * group image. Both callback methods run on an OkHttp worker thread, so storage happens inline and
 * view work is posted with runOnUiThread. A failure only hides the loading indicator, while a
 * response also refreshes the adapter from the activity's trendingItems.
 */
package app.news.sync;

import kotlin.text.StringsKt;

import android.util.Log;

import app.news.model.IndiaEntity;
import app.news.model.MultiImageEntity;

import com.belnotor.android.ui.categories.IndiaActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IndiaCallback2 implements Callback {
    /**
     * Gives the callback its log tag, view model, loading indicator and trendingItems, and is
     * where the UI work is posted.
     */
    public final IndiaActivity activity;

    public IndiaCallback2(IndiaActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when no response arrives: nothing is stored and the adapter is not refreshed.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        try {

            // String.valueOf turns a null exception message into the text "null" before it reaches
            // Log.
            Log.w("failure Response", String.valueOf(e.getMessage()));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Hiding the indicator touches a view, so it is posted to the main thread.
        activity.runOnUiThread(() -> activity.hideLoadingIndicator(activity.loadingIndicator));

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // The body can be read only once. An IOException here is caught like a JSONException
            // below.
            String jsonData = response.body().string();
            Log.e(activity.getLogTag(), "india" +jsonData);
            JSONObject Jobject = new JSONObject(jsonData);
            // The value is unused, but a missing sync_time makes getString throw and drops the
            // whole payload into the catch below.
            String sync_time = Jobject.getString("sync_time");
            // getString yields the text form of the value, so a nested array and a string holding
            // an array both parse.
            JSONArray data = new JSONArray(Jobject.getString("data"));

            for (int i = 0; i < data.length(); i++) {
                // A JSONException for one item is caught here, so only that item is lost and the
                // loop continues.
                try {
                    IndiaEntity indiaEntity = new IndiaEntity(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 524287);
                    JSONObject objects = data.getJSONObject(i);
                    Log.d(activity.getLogTag(), "onResponse: " + objects);

                    // Only items dated today or yesterday are stored
                    if (objects.getString("to_date").equals("Today") || objects.getString("to_date").equals("Yesterday")) {
                        indiaEntity.setTitle(objects.getString("title"));
                        indiaEntity.setDetails(objects.getString("full_news"));
                        indiaEntity.setImgURL(objects.getString("img_url"));
                        indiaEntity.setLink(objects.getString("link"));
                        indiaEntity.setDate(objects.getString("date"));
                        indiaEntity.setTime(objects.getString("time"));
                        indiaEntity.setType(objects.getString("type"));
                        indiaEntity.setSite(objects.getString("site"));
                        indiaEntity.setDatetime(objects.getString("datetime"));
                        // Every row from this callback is tagged India, whatever category the item
                        // carries.
                        indiaEntity.setCategory("India");
                        indiaEntity.setTo_date(objects.getString("to_date"));
                        indiaEntity.setCate(objects.getString("cate"));
                        indiaEntity.setLogo(objects.getString("logo"));
                        indiaEntity.setVod_link(objects.getString("ytb_link"));
                        // The case-insensitive view_type chain picks a layout code: fullvideo 8,
                        // YtbVideo 7, NewsWithVdo 6, MultiImage 5, CusImage 4, CusNews 3, News 1,
                        // otherwise 0. For example "NEWS" gives 1.
                        if (StringsKt.equals(objects.getString("view_type"), "fullvideo", true)) {
                            indiaEntity.setView_type(8);
                        } else if (StringsKt.equals(objects.getString("view_type"), "YtbVideo", true)) {
                            indiaEntity.setView_type(7);
                        } else if (StringsKt.equals(objects.getString("view_type"), "NewsWithVdo", true)) {
                            indiaEntity.setView_type(6);
                        } else if (StringsKt.equals(objects.getString("view_type"), "MultiImage", true)) {
                            indiaEntity.setView_type(5);
                            final String grp_img = objects.getString("group_img");
                            MultiImageEntity multiImageEntity = new MultiImageEntity(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1048575);
                            multiImageEntity.setTitle(objects.getString("title"));
                            multiImageEntity.setDetails(objects.getString("full_news"));
                            multiImageEntity.setImgURL(objects.getString("img_url"));
                            multiImageEntity.setLink(objects.getString("link"));
                            multiImageEntity.setDate(objects.getString("date"));
                            multiImageEntity.setTime(objects.getString("time"));
                            multiImageEntity.setType(objects.getString("type"));
                            multiImageEntity.setSite(objects.getString("site"));
                            multiImageEntity.setDatetime(objects.getString("datetime"));
                            String tdate = objects.getString("to_date");
                            multiImageEntity.setTo_date(tdate);
                            multiImageEntity.setCate(objects.getString("cate"));
                            // Every URL in group_img is stored as a separate row through the same
                            // reused entity. For example, ["a","b"] leads to two lookups and two
                            // upserts.
                            JSONArray image = new JSONArray(grp_img);
                            for (int j = 0; j < image.length(); j++) {
                                String scn_img = image.get(j).toString();
                                multiImageEntity.setMultiImageURL(scn_img);
                                // The lookup key is the image URL together with the item title. A
                                // positive result becomes the id for the update, and zero leads to
                                // an insert.
                                int count = IndiaActivity.getViewModel(this.activity).countMultiImage(scn_img,objects.getString("title"));
                                if (count > 0) {
                                    multiImageEntity.setId(count);
                                    int id = IndiaActivity.getViewModel(this.activity).updateMultiImage(multiImageEntity);
                                    Log.i("Entertinment", "Update product ID " + id);

                                } else {
                                    // The id is reset because the entity is shared between passes,
                                    // and a previous image's id would otherwise go into this
                                    // insert.
                                    multiImageEntity.setId(null);
                                    long id = IndiaActivity.getViewModel(this.activity).insertMultiImage(multiImageEntity);
                                    Log.i("Entertinment", "insert id is: " + id);

                                }
                            }
                        } else if (StringsKt.equals(objects.getString("view_type"), "CusImage", true)) {
                            indiaEntity.setView_type(4);
                        } else if (StringsKt.equals(objects.getString("view_type"), "CusNews", true)) {
                            indiaEntity.setView_type(3);
                        } else if (StringsKt.equals(objects.getString("view_type"), "News", true)) {
                            indiaEntity.setView_type(1);
                        } else {
                            indiaEntity.setView_type(0);
                        }
                        // The stored value for this image URL is copied in before the upsert, so
                        // updating the row keeps it.
                        indiaEntity.setTitles(IndiaActivity.getViewModel(this.activity).getIndiaStatus(objects.getString("img_url")));

                        // India rows are matched by image URL only. A positive count becomes the
                        // update id, and otherwise the item is inserted as a new row.
                        int count = IndiaActivity.getViewModel(this.activity).countIndiaByImage(objects.getString("img_url"));
                        if (count > 0) {
                            indiaEntity.setId(count);
                            int id = IndiaActivity.getViewModel(activity).updateIndia(indiaEntity);

                            Log.i(this.activity.getLogTag(), "Update product ID " + id);

                        } else {
                            long id = IndiaActivity.getViewModel(this.activity).insertIndia(indiaEntity);
                            Log.i(this.activity.getLogTag(), "insert id is: " + id);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        // On the main thread, this hides the indicator and refreshes the adapter from
        // trendingItems even if parsing stopped early.
        activity.runOnUiThread(() -> {
            activity.hideLoadingIndicator(activity.loadingIndicator);
            IndiaActivity.refreshAdapter(activity,activity.buildItemList(activity.trendingItems));
        });
    }
}
