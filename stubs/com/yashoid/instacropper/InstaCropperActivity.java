// Stand-in for com.yashoid.instacropper.InstaCropperActivity: crops the centre square of the source
// image, scales it to at most maxWidth and writes it as JPEG to the target uri, without a crop screen.
package com.yashoid.instacropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class InstaCropperActivity extends Activity {

    public static Intent getIntent(Context context, Uri src, Uri dst, int maxWidth, int quality) {
        Intent intent = new Intent(context, InstaCropperActivity.class);
        intent.setData(src);
        intent.putExtra("output", dst);
        intent.putExtra("maxWidth", maxWidth);
        intent.putExtra("quality", quality);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri dst = intent.getParcelableExtra("output");
        try {
            InputStream in = getContentResolver().openInputStream(intent.getData());
            Bitmap src = BitmapFactory.decodeStream(in);
            in.close();
            int size = Math.min(src.getWidth(), src.getHeight());
            Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
            int out = Math.min(size, intent.getIntExtra("maxWidth", size));
            Bitmap scaled = Bitmap.createScaledBitmap(square, out, out, true);
            OutputStream os = getContentResolver().openOutputStream(dst);
            scaled.compress(Bitmap.CompressFormat.JPEG, intent.getIntExtra("quality", 85), os);
            os.close();
            setResult(RESULT_OK, new Intent().setData(dst));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
