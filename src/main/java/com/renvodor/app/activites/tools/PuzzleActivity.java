/*
 * Lets the user take a photo or pick one from the gallery, cuts it into a 3 by 3 grid of tiles,
 * previews the tiles and posts them one after another. A dialog offers the two sources, whose
 * results return to onActivityResult under request codes 2 (gallery) and 1 (camera); a camera
 * photo goes through InstaCropperActivity first and returns as code 3. The field tempPath carries
 * the image path between these steps, and makePuzzle decodes whatever it holds, writing tiles to
 * InstaFarsi/Puzzle/Puzzle_1 to Puzzle_9.jpg on external storage. uploadPuzzle reads those same
 * files back, so it relies on a split having been saved.
 */
package com.renvodor.app.activites.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.instagram.InstagramPostHelper;
import com.renvodor.app.utility.app.Config;
import com.renvodor.app.utility.ui.TrackerClass;
import com.squareup.picasso.Picasso;
import com.yashoid.instacropper.InstaCropperActivity;

import ir.renvodor.utility.DevTools;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PuzzleActivity extends Activity {

    ArrayList<Bitmap> smallimages;
    /**
     * Path of the image to split: cleared before each selection dialog, then set to the gallery
     * file, or to the camera file and then to the cropped file; makePuzzle decodes whatever it
     * holds.
     */
    String tempPath = "";
    Uri imageUri;
    boolean isRefresh = false;
    String result = "";
    int now = 9;
    /**
     * Dialog id passed to showDialog and handed on to onCreateDialog.
     */
    public final int imageSelector = 10;

    ProgressBar progressBar;
    TextView lblTitle, lblAddTitle, lblAddIco, lblBack;
    Button btnPost, btnSelect;
    ImageView imgSplit_0, imgSplit_1,
            imgSplit_2, imgSplit_3,
            imgSplit_4, imgSplit_5,
            imgSplit_6, imgSplit_7,
            imgSplit_8;
    /**
     * boxLoading covers the screen while work runs, relEmpty is the placeholder tapped to pick a
     * photo, and relPuzzle holds the tile views and appears after a split.
     */
    RelativeLayout boxLoading, relEmpty, relPuzzle;

    private void initView() {

        //loading
        boxLoading = (RelativeLayout) findViewById(R.id.boxLoading);
        boxLoading.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if (Config.getDarkTheme()) {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }

        //puzzle images
        imgSplit_0 = (ImageView) findViewById(R.id.imgSplit_0);
        imgSplit_1 = (ImageView) findViewById(R.id.imgSplit_1);
        imgSplit_2 = (ImageView) findViewById(R.id.imgSplit_2);
        imgSplit_3 = (ImageView) findViewById(R.id.imgSplit_3);
        imgSplit_4 = (ImageView) findViewById(R.id.imgSplit_4);
        imgSplit_5 = (ImageView) findViewById(R.id.imgSplit_5);
        imgSplit_6 = (ImageView) findViewById(R.id.imgSplit_6);
        imgSplit_7 = (ImageView) findViewById(R.id.imgSplit_7);
        imgSplit_8 = (ImageView) findViewById(R.id.imgSplit_8);
        relPuzzle = (RelativeLayout) findViewById(R.id.relPuzzle);
        relPuzzle.setVisibility(View.GONE);

        //labels
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansBold);
        lblAddTitle = (TextView) findViewById(R.id.lblAddTitle);
        lblAddTitle.setTypeface(Config.iranSansNormal);
        lblAddIco = (TextView) findViewById(R.id.lblAddIco);
        lblAddIco.setTypeface(Config.googleMaterial);

        //buttons
        lblBack = (TextView) findViewById(R.id.lblBack);
        lblBack.setTypeface(Config.googleMaterial);
        lblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        relEmpty = (RelativeLayout) findViewById(R.id.relEmpty);
        relEmpty.setVisibility(View.VISIBLE);
        // Tapping the placeholder does the same as btnSelect.
        relEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempPath = "";
                showDialog(imageSelector);
            }
        });
        btnPost = (Button) findViewById(R.id.btnPost);
        btnPost.setTypeface(Config.iranSansNormal);
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading box stays up until uploadPuzzle's onPostExecute hides it.
                boxLoading.setVisibility(View.VISIBLE);
                TrackerClass.getTrack(PuzzleActivity.this, "PuzzleActivity", "send");
                new uploadPuzzle().execute();
            }
        });
        btnSelect = (Button) findViewById(R.id.btnSelect);
        btnSelect.setTypeface(Config.iranSansNormal);
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tempPath = "";
                showDialog(imageSelector);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Config.getDarkTheme()) {
            getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_puzzle_dark);
        } else {
            setContentView(R.layout.activity_puzzle);
        }
        initView();
        // Camera captures, crops and tiles are all saved under InstaFarsi.
        new File(Environment.getExternalStorageDirectory(), "InstaFarsi/Puzzle").mkdirs();
        TrackerClass.getTrack(this, "PuzzleActivity", "pageLoad");
    }

    /**
     * Gallery choice: the pick result comes back to onActivityResult as request code 2.
     */
    private final class GalleryOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, 2);
        }
    }

    /**
     * Camera choice: the photo is written to a file chosen here and comes back as request code 1.
     */
    private final class CameraOnClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A second-resolution timestamp gives each capture a distinct file name under
            // InstaFarsi.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // tempPath keeps the plain path so request 1 in onActivityResult can find the captured
            // file.
            tempPath = Environment.getExternalStorageDirectory() + "/InstaFarsi/capture_" + timeStamp + ".jpg";
            File file = new File(Environment.getExternalStorageDirectory(), "/InstaFarsi/capture_" + timeStamp + ".jpg");
            // The camera app gets a content URI from FileProvider; its authority, the package name
            // plus .provider, must match the app's provider declaration.
            imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("انتخاب عکس");
        builder.setCancelable(true);
        builder.setPositiveButton("گالری", new GalleryOnClickListener());
        builder.setNegativeButton("دوربین", new CameraOnClickListener());
        AlertDialog dialog = builder.create();
        // The dialog is shown here, before its message and button views are looked up, since those
        // views exist only once it is shown; the typefaces are set on them afterwards.
        dialog.show();

        TextView tv = (TextView) dialog.findViewById(android.R.id.message);
        tv.setTypeface(Config.iranSansNormal);

        Button btnOk = (Button) dialog.findViewById(android.R.id.button1);
        btnOk.setTypeface(Config.iranSansNormal);

        Button btnNo = (Button) dialog.findViewById(android.R.id.button2);
        btnNo.setTypeface(Config.iranSansNormal);

        return super.onCreateDialog(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the picked URI's DATA column gives a file path, which is split directly
        // with no crop step.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            tempPath = cursor.getString(columnIndex);
            cursor.close();
            boxLoading.setVisibility(View.VISIBLE);
            new makePuzzle().execute();
        }

        // Camera result: the captured path is kept in Config.filePath, then the photo goes to the
        // cropper first.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                Config.filePath = tempPath;
                boxLoading.setVisibility(View.VISIBLE);
                try {
                    Uri picUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", new File(tempPath));
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    // tempPath now points at the crop target, so the makePuzzle run after request
                    // 3 decodes the cropped image, not the raw capture.
                    tempPath = Environment.getExternalStorageDirectory() + "/InstaFarsi/capture_cropped_" + timeStamp + ".jpg";
                    File file = new File(Environment.getExternalStorageDirectory(), "/InstaFarsi/capture_cropped_" + timeStamp + ".jpg");
                    Uri target = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                    // The cropper reads picUri and writes to target; its result returns as request
                    // code 3.
                    Intent intent = InstaCropperActivity.getIntent(getApplicationContext(), picUri, target, 640, 85);
                    startActivityForResult(intent, 3);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // A finished crop starts the split; a cancelled or failed one only hides the loading box.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            new makePuzzle().execute();
        } else if (requestCode == 3) {
            boxLoading.setVisibility(View.GONE);
        }

    }

    /**
     * Splits the image at tempPath into a 3 by 3 grid of tiles, saves them as Puzzle_1 to
     * Puzzle_9, and shows them in the nine image views.
     */
    public class makePuzzle extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {

            // Returned empty unless the split failed; onPostExecute then shows no tiles.
            String result = "";
            try {

                // Rebuilt on each run, so onPostExecute and the tile loop see only this image's
                // tiles.
                smallimages = new ArrayList<>(9);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(tempPath, options);
                // Scaled to its own width and height, so tiles are cut from a bitmap of the
                // decoded size.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                // Nine tiles means cols = rows = 3.
                int cols = (int) Math.sqrt(9);
                int rows = cols;
                // Integer division drops the remainder: a 1000x750 image gives 333x250 tiles, so
                // the last pixel column is left out.
                int smallimage_Height = bitmap.getHeight() / rows;
                int smallimage_Width = bitmap.getWidth() / cols;
                int xCo = 0;
                int yCo = 0;

                for (int x = 0; x < rows; x++) {
                    xCo = 0;
                    // x is the row and y the column; xCo resets each row while yCo steps down, so
                    // tiles are added row by row: 0 to 2 the top row left to right, 3 to 5 the
                    // middle, 6 to 8 the bottom.
                    for (int y = 0; y < cols; y++) {
                        smallimages.add(Bitmap.createBitmap(scaledBitmap, xCo, yCo, smallimage_Width, smallimage_Height));
                        xCo += smallimage_Width;
                    }
                    yCo += smallimage_Height;
                }

                for (int i = 0; i < smallimages.size(); i++) {
                    String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                    File folder = new File(extStorageDirectory + "/InstaFarsi", "Puzzle");
                    // mkdir makes only the Puzzle level; the mkdirs call in onCreate already made
                    // its InstaFarsi parent.
                    if (!folder.exists()) {
                        folder.mkdir();
                    }

                    String root = Environment.getExternalStorageDirectory().toString();
                    File myDir = new File(root + "/InstaFarsi/Puzzle");

                    // List index i is saved as Puzzle_(i+1), so the top-left tile is Puzzle_1 and
                    // the bottom-right Puzzle_9.
                    String filename = "Puzzle_" + (i + 1) + ".jpg";
                    File checking = new File(myDir, filename);
                    // A tile left from an earlier puzzle is removed before the new one is written
                    // under its name.
                    if (checking.exists()) {
                        checking.delete();
                    }
                    try {
                        File file = new File(myDir, filename);
                        FileOutputStream out = new FileOutputStream(file);
                        smallimages.get(i).compress(Bitmap.CompressFormat.JPEG, 85, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception ex) {
                // Any exception while decoding or cutting marks the run as failed.
                result = "no";
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {

            // A non-empty result is a failed split: the loading box goes away, a retry toast
            // shows, and the views keep their state.
            if (!result.equals("")) {
                boxLoading.setVisibility(View.GONE);
                DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                return;
            }
            now = 9;
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/InstaFarsi/Puzzle");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only each file's size, so outWidth is the tile's saved
            // width without loading its pixels.
            options.inJustDecodeBounds = true;

            // The empty placeholder is swapped for the puzzle grid.
            relEmpty.setVisibility(View.GONE);
            relPuzzle.setVisibility(View.VISIBLE);

            // The loop runs to smallimages.size(), which is all nine tiles once the split
            // succeeded.
            for (int i = 0; i < smallimages.size(); i++) {
                // Case i maps list index i to file Puzzle_(i+1) and to view imgSplit_i.
                switch (i) {
                    case 0:
                        File f1 = new File(myDir, "Puzzle_1.jpg");
                        BitmapFactory.decodeFile(f1.getPath(), options);
                        int maxSize = options.outWidth;
                        // A resize height of 0 lets Picasso keep the aspect ratio at the tile's
                        // own width.
                        Picasso.with(getApplicationContext()).load(f1).resize(maxSize, 0).into(imgSplit_0);
                        break;
                    case 1:
                        File f2 = new File(myDir, "Puzzle_2.jpg");
                        BitmapFactory.decodeFile(f2.getPath(), options);
                        int maxSize2 = options.outWidth;
                        Picasso.with(getApplicationContext()).load(f2).resize(maxSize2, 0).into(imgSplit_1);
                        break;
                    case 2:
                        File f3 = new File(myDir, "Puzzle_3.jpg");
                        BitmapFactory.decodeFile(f3.getPath(), options);
                        int maxSize3 = options.outWidth;
                        Picasso.with(getApplicationContext()).load(f3).resize(maxSize3, 0).into(imgSplit_2);
                        break;
                    case 3:
                        File f4 = new File(myDir, "Puzzle_4.jpg");
                        BitmapFactory.decodeFile(f4.getPath(), options);
                        int maxSize4 = options.outWidth;
                        Picasso.with(getApplicationContext()).load(f4).resize(maxSize4, 0).into(imgSplit_3);
                        break;
                    case 4:
                        File f5 = new File(myDir, "Puzzle_5.jpg");
                        BitmapFactory.decodeFile(f5.getPath(), options);
                        int maxSize5 = options.outWidth;
                        Picasso.with(getApplicationContext()).load(f5).resize(maxSize5, 0).into(imgSplit_4);
                        break;
                    case 5:
                        File f6 = new File(myDir, "Puzzle_6.jpg");
                        BitmapFactory.decodeFile(f6.getPath(), options);
                        int maxSize6 = options.outWidth;
                        Picasso.with(getApplicationContext()).load(f6).resize(maxSize6, 0).into(imgSplit_5);
                        break;
                    case 6:
                        File f7 = new File(myDir, "Puzzle_7.jpg");
                        BitmapFactory.decodeFile(f7.getPath(), options);
                        int maxSize7 = options.outWidth;
                        Picasso.with(getApplicationContext()).load(f7).resize(maxSize7, 0).into(imgSplit_6);
                        break;
                    case 7:
                        File f8 = new File(myDir, "Puzzle_8.jpg");
                        BitmapFactory.decodeFile(f8.getPath(), options);
                        int maxSize8 = options.outWidth;
                        Picasso.with(getApplicationContext()).load(f8).resize(maxSize8, 0).into(imgSplit_7);
                        break;
                    case 8:
                        File f9 = new File(myDir, "Puzzle_9.jpg");
                        BitmapFactory.decodeFile(f9.getPath(), options);
                        int maxSize9 = options.outWidth;
                        Picasso.with(getApplicationContext()).load(f9).resize(maxSize9, 0).into(imgSplit_8);
                        break;
                }
            }

            // The loading box is hidden once all nine loads are handed to Picasso, which finishes
            // them on its own.
            boxLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Posts all nine tiles to the timeline in turn and reports the outcome of the last attempt,
     * which is the first failure if any.
     */
    public class uploadPuzzle extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {

            result = "";

            // i runs from 1 to 9 and the file index is 10 - i, so Puzzle_9 (bottom-right) is
            // posted first and Puzzle_1 (top-left) last.
            for (int i = 1; i < 10; i++) {
                try {
                    String filepath = Environment.getExternalStorageDirectory() + "/InstaFarsi/Puzzle/Puzzle_" + (10 - i) + ".jpg";
                    // uploadTimeline's reply decides the outcome: "no" ends the loop and shows the
                    // retry toast; any other non-empty text counts as sent.
                    result = InstagramPostHelper.getInstance().uploadTimeline("", filepath, true);
                    if (result.equals("no"))
                        break;
                    // Half a second passes between posts.
                    Thread.sleep(500);
                } catch (Exception ex) {
                    // The first failure stops the remaining uploads and is reported as one.
                    result = "";
                    break;
                }
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {

            boxLoading.setVisibility(View.GONE);
            // An empty result comes from an exception and "no" from a refused upload; both show
            // the retry toast, anything else the success toast.
            if (!result.equals("")) {
                if (!result.equals("no")) {
                    DevTools.ShowToastTypeFace("عکس پازلی ارسال گردید", getApplicationContext(), Config.iranSansLight);
                } else {
                    DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                }
            } else {
                DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
            }
        }
    }

    /**
     * Closes the activity after the default back handling; the header's back label calls this too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
