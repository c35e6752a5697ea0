/*
 * Lets the signed-in user edit their remote profile and shows the current values as a form.
 * initView wires the views and calls getData, which fills the form once the remote fetch returns.
 * The save label copies the form into the string fields and runs updateProfile. It also starts
 * UpdatePrivacyService with the chosen privacy. Tapping the photo runs initPermission, then
 * showDialog(imageSelector) and onCreateDialog, whose gallery or camera choice returns through
 * onActivityResult. That callback stores the image path in the shared Config.filePath and starts
 * uploadProfile, which reads that path.
 */
package com.renvodor.app.activites;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvodor.app.R;
import com.renvodor.app.instagram.InstagramPostHelper;
import com.renvodor.app.instagram.Requests;
import com.renvodor.app.models.instagram.editprofile.EditProfileModel;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiInterface;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.services.UpdatePrivacyService;
import com.renvodor.app.utility.app.Config;
import com.renvodor.app.utility.ui.TrackerClass;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.renvodor.utility.DevTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The form state lives in plain fields that the UI thread writes and that the two AsyncTasks read
 * in doInBackground, so the values must be copied out of the views before a task starts.
 */
public class EditProfileActivity extends Activity {

    CircleImageView imgProfile;
    RelativeLayout relData;
    TextView lblBack, lblSave, lblEditPhoto, lblTitle, lblTitle_url, lblTitle_bio, lblTitle_name, lblTitle_username, lblTitle_public, lblTitle_sex;
    EditText txtWebsite, txtBio, txtName, txtUserName;
    RadioButton rbtnPrivate, rbtnPublic, rbtnFemale, rbtnMale;
    ProgressBar progressBar;
    ImageView imgLoading;
    ApiInterface apiInterface;
    /**
     * These mirror the radio buttons; isPublic alone decides the "privacy" extra sent on save,
     * while isMale is only written, never read here.
     */
    boolean isPublic = false, isMale = false;
    /**
     * Starts at 3 and is overwritten by the fetched gender; checking male gives 1 and female gives
     * 2, so a fetch that fails and no radio tap leaves "3" to be sent on save.
     */
    int gender = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is applied before setContentView so the dark layout inflates against the dark
        // theme's attributes; applying it afterwards would not restyle views already inflated.
        if (Config.getDarkTheme()) {
            getTheme().applyStyle(R.style.myThemeDark, true);
            setContentView(R.layout.activity_edit_profile_dark);
        } else {
            setContentView(R.layout.activity_edit_profile);
        }

        // Must follow setContentView, because every findViewById in initView needs the inflated
        // layout.
        initView();

        TrackerClass.getTrack(EditProfileActivity.this, "EditProfileActivity", "pageLoad");
    }

    private void initView() {

        // getData at the end of initView relies on this interface already being built.
        apiInterface = ApiProvider.initInterface(true, false);

        // Starts each visit unedited; only a successful updateProfile sets it true.
        Config.isEdited = false;

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if (Config.getDarkTheme()) {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }
        // Hidden until save is pressed; every branch of updateProfile.onPostExecute hides it
        // again.
        progressBar.setVisibility(View.GONE);

        // The shared upload path starts empty on each open; onActivityResult sets it before each
        // uploadProfile run.
        Config.filePath = "";

        relData = (RelativeLayout) findViewById(R.id.relData);
        imgLoading = (ImageView) findViewById(R.id.imgLoading);

        // Animated placeholder shown while relData is hidden and the fetch is in flight.
        Glide.with(this).load(R.drawable.loading).asGif().into(imgLoading);
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansBold);
        lblBack = (TextView) findViewById(R.id.lblBack);
        lblBack.setTypeface(Config.googleMaterial);
        lblBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through this label clears the flag, so a caller reading Config.isEdited
                // afterwards sees false even after a successful save on this visit.
                Config.isEdited = false;
                onBackPressed();
            }
        });

        rbtnFemale = (RadioButton) findViewById(R.id.rbtnFemale);
        rbtnFemale.setTypeface(Config.iranSansNormal);
        // The partner button is unchecked by hand. The setChecked(false) this causes fires the
        // partner's listener with isChecked false, which is ignored, so only the newly checked
        // side updates gender and isMale.
        rbtnFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gender = 2;
                    rbtnMale.setChecked(false);
                    isMale = false;
                }
            }
        });

        rbtnMale = (RadioButton) findViewById(R.id.rbtnMale);
        rbtnMale.setTypeface(Config.iranSansNormal);
        rbtnMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gender = 1;
                    rbtnFemale.setChecked(false);
                    isMale = true;
                }
            }
        });

        rbtnPrivate = (RadioButton) findViewById(R.id.rbtnPrivate);
        rbtnPrivate.setTypeface(Config.iranSansNormal);
        // Same pairing as the gender buttons: checking one side unchecks the other, and only the
        // checked side's event sets isPublic.
        rbtnPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbtnPublic.setChecked(false);
                    isPublic = false;
                }
            }
        });

        rbtnPublic = (RadioButton) findViewById(R.id.rbtnPublic);
        rbtnPublic.setTypeface(Config.iranSansNormal);
        rbtnPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbtnPrivate.setChecked(false);
                    isPublic = true;
                }
            }
        });

        txtName = (EditText) findViewById(R.id.txtName);
        txtName.setTypeface(Config.iranSansNormal);
        txtUserName = (EditText) findViewById(R.id.txtUserName);
        txtUserName.setTypeface(Config.roboto);
        txtWebsite = (EditText) findViewById(R.id.txtWebsite);
        txtWebsite.setTypeface(Config.roboto);
        txtBio = (EditText) findViewById(R.id.txtBio);
        txtBio.setTypeface(Config.iranSansNormal);
        lblTitle_url = (TextView) findViewById(R.id.lblTitle_url);
        lblTitle_url.setTypeface(Config.iranSansNormal);
        lblTitle_bio = (TextView) findViewById(R.id.lblTitle_bio);
        lblTitle_bio.setTypeface(Config.iranSansNormal);
        lblTitle_username = (TextView) findViewById(R.id.lblTitle_username);
        lblTitle_username.setTypeface(Config.iranSansNormal);
        lblTitle_public = (TextView) findViewById(R.id.lblTitle_public);
        lblTitle_public.setTypeface(Config.iranSansNormal);
        lblTitle_sex = (TextView) findViewById(R.id.lblTitle_sex);
        lblTitle_sex.setTypeface(Config.iranSansNormal);
        lblTitle_name = (TextView) findViewById(R.id.lblTitle_name);
        lblTitle_name.setTypeface(Config.iranSansNormal);

        imgProfile = (CircleImageView) findViewById(R.id.imgProfile);
        // When the storage permission is missing, initPermission requests it and returns false, so
        // the chooser opens later from onRequestPermissionsResult instead of here.
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (initPermission()) {
                    showDialog(imageSelector);
                }
            }
        });

        lblEditPhoto = (TextView) findViewById(R.id.lblEditPhoto);
        lblEditPhoto.setTypeface(Config.iranSansNormal);
        // Same behaviour as tapping the photo itself.
        lblEditPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (initPermission()) {
                    showDialog(imageSelector);
                }
            }
        });

        lblSave = (TextView) findViewById(R.id.lblSave);
        lblSave.setTypeface(Config.googleMaterial);
        lblSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TrackerClass.getTrack(EditProfileActivity.this, "EditProfileActivity", "Update");
                // Swaps the save label for the spinner; updateProfile.onPostExecute restores both
                // in every branch, including failure.
                lblSave.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Privacy goes through a separate service started before the profile request, so
                // it is sent whatever the outcome of updateProfile.
                Intent intent = new Intent(EditProfileActivity.this, UpdatePrivacyService.class);
                if (isPublic) {
                    intent.putExtra("privacy", "public");
                } else {
                    intent.putExtra("privacy", "private");
                }
                startService(intent);
                // Copied on the UI thread because doInBackground reads these fields and must not
                // touch the EditTexts off the main thread.
                website = txtWebsite.getText().toString();
                username = txtUserName.getText().toString();
                firstName = txtName.getText().toString();
                bio = txtBio.getText().toString();
                new EditProfileActivity.updateProfile().execute();
            }
        });

        // The form stays hidden behind the loading image until onNext fills it. On error it stays
        // hidden, the loading image goes and a toast asks to try again.
        relData.setVisibility(View.GONE);
        getData();
    }

    /**
     * Fetches the current profile and fills the form. The request runs on the io scheduler and its
     * callbacks arrive on the main thread, which is why onNext and onError may touch views
     * directly.
     */
    private void getData() {

        try {

            JSONObject code = new JSONObject();

            code.put("_uuid", Config.getUuId());
            code.put("_uid", Config.userPk);
            code.put("_csrftoken", Config.getTData());

            apiInterface.getInfoForEdit(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8", true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<EditProfileModel>() {
                        @Override
                        public void onCompleted() {
                            Log.i(Config.tag, "Done.");
                        }

                        // Only the loading image is removed here; relData stays hidden, so the
                        // form cannot be edited after a failed fetch.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            Log.e(Config.tag, String.valueOf(e.getMessage()));
                            imgLoading.setVisibility(View.GONE);
                            DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                        }

                        @Override
                        public void onNext(EditProfileModel model) {
                            // Phone number and email are not shown in the form but are kept so
                            // that save sends them back unchanged; a null leaves the field at "".
                            if (model.getUser().getPhoneNumber() != null) {
                                phone_number = model.getUser().getPhoneNumber();
                            }
                            if (model.getUser().getEmail() != null) {
                                email = model.getUser().getEmail();
                            }
                            if (model.getUser().getProfilePicUrl() != null) {
                                Picasso.with(EditProfileActivity.this).load(model.getUser().getProfilePicUrl()).into(imgProfile);
                                // Kept as the URL to fall back to if a later photo upload fails.
                                lastPhoto = model.getUser().getProfilePicUrl();
                            }
                            if (model.getUser().getFullName() != null) {
                                txtName.setText(model.getUser().getFullName());
                            }
                            if (model.getUser().getUsername() != null) {
                                txtUserName.setText(model.getUser().getUsername());
                            }
                            if (model.getUser().getExternalUrl() != null) {
                                txtWebsite.setText(model.getUser().getExternalUrl());
                            }
                            if (model.getUser().getBiography() != null) {
                                txtBio.setText(model.getUser().getBiography());
                            }
                            // getIsPrivate is null-checked before it is unboxed. setChecked(true)
                            // also fires the button's listener, which already sets isPublic; the
                            // assignment just repeats it.
                            if (model.getUser().getIsPrivate() != null) {
                                if (model.getUser().getIsPrivate()) {
                                    rbtnPrivate.setChecked(true);
                                    isPublic = false;
                                } else {
                                    rbtnPublic.setChecked(true);
                                    isPublic = true;
                                }
                            }
                            // The fetched value is kept as is; the switch only checks a radio for
                            // 1 or 2, so any other value, such as 3, leaves both unchecked and is
                            // sent back unchanged on save.
                            gender = model.getUser().getGender();
                            switch (model.getUser().getGender()) {
                                case 1:
                                    rbtnMale.setChecked(true);
                                    isMale = true;
                                    break;
                                case 2:
                                    rbtnFemale.setChecked(true);
                                    isMale = true;
                                    break;
                            }
                            imgLoading.setVisibility(View.GONE);
                            relData.setVisibility(View.VISIBLE);
                        }
                    });
        } catch (Exception ex) {

        }
    }

    /**
     * All default to "", so any value the fetch did not fill is sent as an empty string on save.
     */
    String phone_number = "", email = "", website = "", username = "", firstName = "", bio = "";

    /**
     * Sends the copied form fields in the background and reports "ok" when EditProfile returns
     * true and "no" when it returns false. It reports "" when an exception was thrown and
     * swallowed.
     */
    public class updateProfile extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... arg0) {
            String status = "";

            try {

                Requests request = new Requests(getApplicationContext());
                // Gender goes as its decimal text, e.g. 1 becomes "1"; the argument order here is
                // the order EditProfile takes.
                boolean saved = request.EditProfile(firstName, website, String.valueOf(gender), phone_number, username, bio, email);
                if (saved) {
                    // Set from the background thread and read elsewhere through Config.
                    Config.isEdited = true;
                    status = "ok";
                } else {
                    status = "no";
                }

            } catch (Exception ex) {

            }
            return status;
        }

        @Override
        protected void onPostExecute(final String status) {

            // All three outcomes restore the save label and hide the spinner; only "ok" shows the
            // success toast, and both "no" and "" show the retry toast.
            if (!status.equals("")) {

                if (status.equals("ok")) {
                    lblSave.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    DevTools.ShowToastTypeFace("اطلاعات پروفایل ویرایش گردید", getApplicationContext(), Config.iranSansLight);
                } else {
                    lblSave.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                }

            } else {
                lblSave.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Called through the deprecated showDialog for any id and ignores it. It builds the chooser
     * with gallery as the positive button and camera as the negative one, then shows the dialog
     * itself.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("انتخاب عکس");
        builder.setCancelable(true);
        builder.setPositiveButton("گالری", new GalleryOnClickListener());
        builder.setNegativeButton("دوربین",
                new CameraOnClickListener());
        AlertDialog dialog = builder.create();
        dialog.show();
        // Typefaces are set only after show(), since the message and button views of an
        // AlertDialog are looked up after it has been shown.
        TextView tv = (TextView) dialog.findViewById(android.R.id.message);
        tv.setTypeface(Config.iranSansNormal);
        Button btnGallery = (Button) dialog.findViewById(android.R.id.button1);
        btnGallery.setTypeface(Config.iranSansNormal);
        Button btnCamera = (Button) dialog.findViewById(android.R.id.button2);
        btnCamera.setTypeface(Config.iranSansNormal);
        return super.onCreateDialog(id);
    }

    /**
     * Starts the camera with an output URI so the photo is written to a known file. The result
     * intent does not carry that path, so tempPath keeps it for onActivityResult.
     */
    private final class CameraOnClickListener implements
            DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // Timestamp in the pattern yyyyMMdd_HHmmss keeps each capture under its own file name
            // at one-second resolution.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            tempPath = Environment.getExternalStorageDirectory() + "/capture_" + timeStamp + ".png";
            File file = new File(Environment.getExternalStorageDirectory(), "/capture_" + timeStamp + ".png");

            // A FileProvider URI is handed to the camera app. The authority, package name plus
            // ".provider", must match the provider declared for this app, or getUriForFile throws.
            imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);

            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 1 is the value onActivityResult checks for a camera result.
            startActivityForResult(intentCamera, 1);

        }
    }

    private final class GalleryOnClickListener implements
            DialogInterface.OnClickListener {
        /**
         * Picks from the external image store; the result returns with request code
         * RESULT_LOAD_IMAGE.
         */
        public void onClick(DialogInterface dialog, int which) {
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(i, RESULT_LOAD_IMAGE);
        }

    }

    /**
     * Written by the camera listener and copied into Config.filePath when request 1 returns
     * RESULT_OK.
     */
    String tempPath = "";
    Uri imageUri;

    /**
     * Both request codes end the same way: Config.filePath is set, an uploading toast is shown and
     * uploadProfile starts. A cancelled pick or capture (resultCode not RESULT_OK) does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // RESULT_LOAD_IMAGE is sent by the gallery pick.
        if (requestCode == RESULT_LOAD_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (imageReturnedIntent != null) {
                    Uri selectedImage = imageReturnedIntent.getData();
                    // The DATA column gives a filesystem path for the picked content URI, which
                    // uploadProfile needs to build a File.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    // Only the first row is read; a single picked URI maps to one image.
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                    Config.filePath = cursor.getString(columnIndex);
                    cursor.close();
                    DevTools.ShowToastTypeFace("در حال آپلود عکس پروفایل...", getApplicationContext(), Config.iranSansLight);
                    new EditProfileActivity.uploadProfile().execute();
                }
            }
        }

        // The camera app has written the photo to the file behind imageUri, which is the same
        // location as tempPath.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    Config.filePath = tempPath;
                    DevTools.ShowToastTypeFace("در حال آپلود عکس پروفایل...", getApplicationContext(), Config.iranSansLight);
                    new EditProfileActivity.uploadProfile().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Holds the last fetched picture URL, or "" if the fetch never supplied one.
     */
    String lastPhoto="";

    /**
     * Uploads the file at Config.filePath. The status is whatever changeProfileImage returns, or
     * "" if it threw, and only "ok" counts as success.
     */
    public class uploadProfile extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String status = "";

            try {
                status = InstagramPostHelper.getInstance().changeProfileImage(new File(Config.filePath));

            } catch (Exception ex) {

            }
            return status;
        }

        @Override
        protected void onPostExecute(final String status) {

            if (!status.equals("")) {

                if (status.equals("ok")) {
                    // On success the preview is loaded from the local file rather than fetched
                    // again.
                    Picasso.with(EditProfileActivity.this).load(new File(Config.filePath)).into(imgProfile);
                    DevTools.ShowToastTypeFace("عکس پروفایل ویرایش گردید", getApplicationContext(), Config.iranSansLight);
                } else {
                    // Any other status puts back the picture fetched earlier.
                    Picasso.with(EditProfileActivity.this).load(lastPhoto).into(imgProfile);
                    DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
                }

            } else {
                Picasso.with(EditProfileActivity.this).load(lastPhoto).into(imgProfile);
                DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getApplicationContext(), Config.iranSansLight);
            }

        }
    }

    /**
     * Dialog id passed to showDialog; onCreateDialog builds the same chooser whatever the id.
     */
    public final int imageSelector = 10;
    /**
     * Gallery request code, kept apart from the camera's code 1 so onActivityResult can tell the
     * two sources apart.
     */
    private static final int RESULT_LOAD_IMAGE = 2;

    /**
     * Returns true when the storage permission is held. On API 23 and up without it, it requests
     * the permission with code 200 and returns false. Below API 23 permissions are granted at
     * install, so it always returns true there.
     */
    public boolean initPermission() {

        boolean permission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(EditProfileActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);

            permission = false;

        }

        return permission;

    }

    /**
     * Answers the request made in initPermission. A grant opens the chooser the user originally
     * tapped for, and a denial shows an error toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 200) {

            // an interrupted request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDialog(imageSelector);
            } else {
                DevTools.ShowToastTypeFace("خطا مجوز دسترسی به گالری", getApplicationContext(), Config.iranSansLight);
            }

        }


    }
}
