/*
 * Shows a message screen built from the BaskanJsonObject that BaskanFragmentActivity holds in a
 * static field. onCreateView sizes the header image to the screen width from the photo dimensions,
 * loads the header bitmap from the app's internal storage, and renders name, title and message as
 * HTML in a WebView. It also copies the photo links into the static photoArray and attaches click
 * handlers for the gallery and the two social links. Connectivity is checked in the background on
 * create, pause and resume, and the click handlers read the result through the shared
 * InternetConnectionManager when tapped.
 */
package com.raltaza.belediyem.gui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.raltaza.belediyem.BaskanFragmentActivity;
import com.raltaza.belediyem.GalleryActivityBaskan;
import com.raltaza.belediyem.R;
import com.raltaza.belediyem.classmanager.AsyncCheckInternet;
import com.raltaza.belediyem.classmanager.BaskanJsonObject;
import com.raltaza.belediyem.classmanager.InternetConnectionManager;
import com.raltaza.belediyem.classmanager.WindowsManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class BaskaninMesajiFragment extends Fragment {

    /**
     * Set only by getBaskanPhotoOrginalBackground; because that decode asks for bounds only, btmp
     * is left null there.
     */
    private BitmapFactory.Options options;
    private Bitmap btmp;
    private BitmapDrawable bd;

    private WindowsManager windowsManager;
    /**
     * baskanPhoto_W and baskanPhoto_H hold the pixel size of the BASKAN_PHOTO_ID resource, and
     * only after getBaskanPhotoOrginalBackground has run.
     */
    private int baskanPhoto_W;
    private int baskanPhoto_H;
    private int BASKAN_PHOTO_ID = R.drawable.baskan_metin_solak;
    private ImageView imageView;
    private RelativeLayout rootRelativeLayout;


    LinearLayout topLaneFeederNoobs;
    WebView webViewHikaye;
    ImageView sadTrollTwitter;
    ImageView sadTrollFacebook;
    ImageView galBut;
    private ImageView imgBaskanTwitter;


    public ProgressDialog pdDialog;
    private InternetConnectionManager icm;
    public static final String APP_THUMBNAIL_PATH_SD_CARD = "Resimler";
    public static final String APP_PATH_SD_CARD = "/MERAM BELEDİYESİ/";


    public static BaskaninMesajiFragment newInstance() {
        return new BaskaninMesajiFragment();
    }

    ScrollView sv;
    private BaskanJsonObject baskanJsonObject;
    /**
     * Static, so it outlives this instance; it is rewritten on every onCreateView with the links
     * from the most recently shown object.
     */
    public static String[] photoArray;
    BaskanFragmentActivity baskanFragmentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.belediyebaskan_layouty, container, false);

        // The static object must already be set when the view is created; if it is null, the first
        // call on it below throws a NullPointerException.
        baskanJsonObject = BaskanFragmentActivity.bJsnObject;

        icm = InternetConnectionManager.getInstence();
        // The check runs in the background and is not awaited here; its result is read through icm
        // only when a button is tapped.
        new AsyncCheckInternet().execute();

        imageView = (ImageView) rootRelativeLayout.findViewById(R.id.imgBaskanFoto);
        windowsManager = WindowsManager.getInstance();
        Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/LiberationSerif-Regular.ttf");

        RelativeLayout.LayoutParams lpImageViewBaskan = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpImageViewBaskan.width = windowsManager.getScreenWidthSize();
        // Scale the photo to screen width; fall back to the first photo if the second is missing
        try {
            // Height keeps the photo's aspect ratio at full screen width; for example, a 1080 px
            // screen and an 800x600 photo give oran 1.35 and a height of 810.
            double oran = windowsManager.getScreenWidthSize() / (double) baskanJsonObject.getPhotos().get(1).getWidth();
            lpImageViewBaskan.height = (int) (baskanJsonObject.getPhotos().get(1).getHeight() * oran);
        } catch (Exception ex) {
            // The catch takes any exception from the try block, not only a missing index. An
            // exception thrown here is not caught, so an empty photo list aborts onCreateView.
            double oran = windowsManager.getScreenWidthSize() / (double) baskanJsonObject.getPhotos().get(0).getWidth();
            lpImageViewBaskan.height = (int) (baskanJsonObject.getPhotos().get(0).getHeight() * oran);
            ex.printStackTrace();
        }

        imageView.setLayoutParams(lpImageViewBaskan);

        // Decodes a second file only to log it; the log shows null when that file is absent or
        // cannot be decoded.
        Log.e("Başkan Phot", "" + getThumbnail("Başkan.jpg"));
        // A null result leaves the ImageView empty but still at the size computed above.
        imageView.setImageBitmap(getThumbnail("BaşkanMesajPhoto.jpg"));

        webViewHikaye = (WebView) rootRelativeLayout.findViewById(R.id.lblBaskanHikaye);

        sv = (ScrollView) rootRelativeLayout.findViewById(R.id.sv);
        galBut = (ImageView) rootRelativeLayout.findViewById(R.id.galBut);
        sadTrollTwitter = (ImageView) rootRelativeLayout.findViewById(R.id.sadTrollTwitter);
        sadTrollFacebook = (ImageView) rootRelativeLayout.findViewById(R.id.sadTrollFacebook);


        List<String> photoList = new ArrayList<String>();

        // Links keep the JSON order, so photoArray[0] is the first photo.
        for (int i = 0; i < baskanJsonObject.getPhotos().size(); i++) {
            photoList.add(baskanJsonObject.getPhotos().get(i).getLink());
        }

        String[] photoLinkArray = photoList.toArray(new String[photoList.size()]);
        photoArray = photoLinkArray;

        String bastitle = baskanJsonObject.getName();
        String bastext = baskanJsonObject.getMessage();


        StringBuilder sb = new StringBuilder();
        // The relative bootstrap.css link works only because of the asset base URL passed to
        // loadDataWithBaseURL below.
        sb.append("<HTML><HEAD><LINK href=\"bootstrap.css\" type=\"text/css\" rel=\"stylesheet\"/><style>" +
                "h1,h2,h3,h4,h5,h6,legend{border-bottom: 1px solid #e5e5e5; display: block;font-size:21px; line-height:30px; color:#333333}" +
                "p,ul,li,h{font-size:16px; line-height:25px;}" +
                "body{margin:0;font-size:16px; line-height:25px;}" +
                "</style></HEAD><body style=\"background-color:#f5f5f5;\">");
        sb.append("<div class=\"well\" style=\"border:none\">");

        sb.append("<h1>" + bastitle + "<br/><span style=\"font-weight:normal\"><i>" + baskanJsonObject.getTitle() + "</i></span>" + "</h1>");
        // The message is appended as is, so any markup it contains is rendered by the WebView.
        sb.append(bastext);
        sb.append("</div></body></HTML>");

        webViewHikaye.setBackgroundColor(Color.parseColor("#f5f5f5"));
        webViewHikaye.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "utf-8", null);

        // An empty handle hides the icon, but View.INVISIBLE keeps its layout space; a null handle
        // would throw on equals.
        if (baskanJsonObject.getFacebook().equals("")) {
            sadTrollFacebook.setVisibility(View.INVISIBLE);
        }
        if (baskanJsonObject.getTwitter().equals("")) {
            sadTrollTwitter.setVisibility(View.INVISIBLE);
        }

        // Click listeners are attached whatever the connection; each listener checks it at tap
        // time.
        getOnclickMenu();

        // Posting defers the scroll until after layout, when the content has been measured;
        // scrolling right away would act on a view that is not yet laid out.
        sv.post(new Runnable() {
            @Override
            public void run() {
                sv.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        return rootRelativeLayout;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The same deferred scroll to the top is queued before the state is saved.
        sv.post(new Runnable() {
            @Override
            public void run() {
                sv.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        super.onSaveInstanceState(outState);
    }

    /**
     * With inJustDecodeBounds set, only the outWidth and outHeight of the resource are read, and
     * no pixel data is allocated.
     */
    public void getBaskanPhotoOrginalBackground() {
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        btmp = BitmapFactory.decodeResource(getResources(), BASKAN_PHOTO_ID, options);

        baskanPhoto_H = options.outHeight;
        baskanPhoto_W = options.outWidth;
    }

    /**
     * Returns true for both read-write and read-only mounts; every other storage state yields
     * false.
     */
    public boolean isSdReadable() {
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = true;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            mExternalStorageAvailable = false;
        }

        return mExternalStorageAvailable;
    }

    /**
     * Reads from the app's private files directory by name. Any failure, including a missing file,
     * is logged and gives null, so callers must accept a null bitmap. The fragment must be
     * attached, since getActivity() is used.
     */
    public Bitmap getThumbnail(String filename) {
        Bitmap thumbnail = null;
        try {
            File filePath = getActivity().getApplicationContext().getFileStreamPath(filename);
            FileInputStream fi = new FileInputStream(filePath);
            thumbnail = BitmapFactory.decodeStream(fi);
            fi.close();
        } catch (Exception ex) {
            Log.e("getThumbnail() on internal storage", ex.getMessage());
        }
        return thumbnail;
    }

    public void getOnclickMenu() {

        // Offline, the gallery shows a toast, while the two social icons below do nothing at all
        // when tapped.
        galBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (icm.isOnline()) {
                    Intent intent = new Intent(getActivity(), GalleryActivityBaskan.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "İnternet bağlantısı olmadan galeriyi görüntüleyemezsiniz.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        sadTrollTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (icm.isOnline()) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com/" + baskanJsonObject.getTwitter()));
                    startActivity(browserIntent);
                }
            }
        });

        sadTrollFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (icm.isOnline()) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/" + baskanJsonObject.getFacebook()));
                    startActivity(browserIntent);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each call starts a new AsyncCheckInternet instance, so icm is refreshed when the
        // fragment leaves the screen and again when it returns.
        new AsyncCheckInternet().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        new AsyncCheckInternet().execute();
    }
}
