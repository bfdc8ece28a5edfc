// Stand-in for uCrop: the crop screen. Crops each image to the requested aspect ratio around its centre,
// saves it as JPEG (the first to the output Uri, others beside it) and returns at once: RESULT_OK with
// the output Uri (one image) or a JSON list of outputs in "output" (several), else code 96 with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0), ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
        ArrayList<String> sources = in.getStringArrayListExtra(UCrop.EXTRA_SOURCES);
        Intent result = new Intent();
        try {
            if (sources == null || sources.size() <= 1) {
                Bitmap b = crop(in.getParcelableExtra(UCrop.EXTRA_INPUT), output, ax, ay);
                // Only the output, size and ratio are returned; uCrop also returns the crop
                // offsets, which here would always describe a centred crop.
                result.putExtra(UCrop.EXTRA_OUTPUT, output)
                        .putExtra("com.yalantis.ucrop.ImageWidth", b.getWidth())
                        .putExtra("com.yalantis.ucrop.ImageHeight", b.getHeight())
                        .putExtra("com.yalantis.ucrop.CropAspectRatio", (float) b.getWidth() / b.getHeight());
            } else {
                JSONArray list = new JSONArray();
                for (int i = 0; i < sources.size(); i++) {
                    String s = sources.get(i);
                    Uri src = s.startsWith("content:") || s.startsWith("file:") ? Uri.parse(s) : Uri.fromFile(new File(s));
                    Uri dst = i == 0 ? output : Uri.fromFile(new File(new File(output.getPath()).getParent(), "CROP_" + i + "_" + new File(output.getPath()).getName()));
                    Bitmap b = crop(src, dst, ax, ay);
                    list.put(new JSONObject().put("outPutPath", dst.getPath()).put("imageWidth", b.getWidth())
                            .put("imageHeight", b.getHeight()).put("offsetX", 0).put("offsetY", 0)
                            .put("aspectRatio", (double) b.getWidth() / b.getHeight()).put("customExtraData", ""));
                }
                result.putExtra(UCrop.EXTRA_OUTPUT, list.toString());
            }
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            setResult(96, result.putExtra("com.yalantis.ucrop.Error", e));
        }
        finish();
    }

    private Bitmap crop(Uri src, Uri dst, float ax, float ay) throws Exception {
        Bitmap full;
        try (InputStream is = getContentResolver().openInputStream(src)) {
            // The image is decoded at full size as stored, without the rotation from its EXIF
            // orientation tag that uCrop applies before cropping.
            full = BitmapFactory.decodeStream(is);
        }
        if (full == null) throw new IllegalArgumentException("cannot decode " + src);
        int w = full.getWidth(), h = full.getHeight();
        if (ax > 0 && ay > 0) {
            if (w * ay > h * ax) w = Math.round(h * ax / ay);
            else h = Math.round(w * ay / ax);
        }
        Bitmap out = Bitmap.createBitmap(full, (full.getWidth() - w) / 2, (full.getHeight() - h) / 2, w, h);
        try (OutputStream os = "file".equals(dst.getScheme()) ? new FileOutputStream(dst.getPath()) : getContentResolver().openOutputStream(dst)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return out;
    }
}
