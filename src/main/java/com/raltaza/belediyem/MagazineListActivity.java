/*
 * Fetches the magazine list as JSON over HTTP, turns each entry into a Magazine, stores the list
 * in ArguementManager and then shows MagazineShelfFragment in the holder layout. A progress dialog
 * covers the request until onFinish dismisses it, whether the request succeeds or fails. The
 * fragment reads its data from ArguementManager, so the list is stored before the transaction. A
 * failed request or an unparsable reply leaves the holder empty, and no message is shown.
 */
package com.raltaza.belediyem;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.raltaza.belediyem.classmanager.ArguementManager;
import com.raltaza.belediyem.dergi.Magazine;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagazineListActivity extends FragmentActivity {

    /**
     * JSON keys read from each magazine entry.
     */
    public static final String ID = "id";
    public static final String THUMB = "thumb_image_link";
    public static final String DESC = "description";
    public static final String TITLE = "title";
    public static final String LINK = "pdf_link";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_magazine_list_layout);

        parseMagazines(this);


    }

    /**
     * Static and takes the host activity, which must contain the magazinFragmentHolder view that
     * the fragment is placed into.
     */
    public static void parseMagazines(final FragmentActivity activity) {

        AsyncHttpClient client = new AsyncHttpClient();

        // Back cancels the dialog but a touch outside does not. Cancelling only closes the dialog;
        // the request keeps running and success still replaces the fragment, unless the screen
        // is finishing.
        final ProgressDialog dialog = ProgressDialog.show(activity, "Lütfen Bekleyin", "Yükleniyor");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        client.get("http://www.app-backend.example/municipality/index.php/api/objects/magazine", new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // Only the base handler runs. The dialog still closes in onFinish, and no
                        // error is shown.
                        super.onFailure(error, content);
                    }

                    @Override
                    public void onSuccess(String content) {
                        System.out.println(content);
                        List<Magazine> magazines = new ArrayList<Magazine>();
                        try {
                            JSONArray root = new JSONArray(content);

                            // Declared outside the loop, so a key missing from one entry keeps the
                            // value read from the previous entry, or the empty string for the
                            // first entry.
                            String imageUrl, title, date, link;
                            imageUrl = title = date = link = "";

                            JSONObject item;
                            int i = 0;
                            int size = root.length();
                            for (; i < size; i++) {
                                // Throws JSONException if an element is not an object, which jumps
                                // to the catch below: no list is stored and no shelf is shown.
                                item = root.getJSONObject(i);

                                try {
                                    imageUrl = item.getString(THUMB);
                                } catch (Exception e) {
                                }
                                try {
                                    title = item.getString(DESC);
                                } catch (Exception e) {
                                }
                                try {
                                    date = item.getString(TITLE);
                                } catch (Exception e) {
                                }
                                try {
                                    link = item.getString(LINK);
                                } catch (Exception e) {
                                }
                                // Values are passed to Magazine in the order thumb, description,
                                // title, link.
                                magazines.add(new Magazine(imageUrl, title, date, link));


                            }

                            ArguementManager.getInstance().setMagazines(magazines);

                            // A screen the user left gets no shelf. A stopped one still gets it,
                            // though its saved state may not hold it.
                            if (activity.isFinishing()) {
                                return;
                            }
                            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                            // commitAllowingStateLoss does not throw when the activity has already
                            // saved its state, which can happen because the reply may arrive at
                            // any time.
                            ft.replace(R.id.magazinFragmentHolder, new MagazineShelfFragment()).commitAllowingStateLoss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

        );


    }
}
