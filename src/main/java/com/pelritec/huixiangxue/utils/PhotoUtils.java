/*
 * Shrinks an image file so its longer side is at most about 1024 px and writes the result to
 * destpath as PNG. It first reads only the size, then decodes with an integer sample size, then
 * scales exactly by the float ratio.
 */
package com.pelritec.huixiangxue.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtils {


    public static void compressPicture(String sourcepath,String destpath){
        BitmapFactory.Options opts=new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // bitmap.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcepath, opts);

        opts.inJustDecodeBounds = false;

        float width=opts.outWidth;
        float height=opts.outHeight;

        float scale =1;
        // The longer side (either, for a square image) over 1024 sets scale.
        if(width >= height && width >1024){
            scale=width/1024f;
        }else if(height > width && height > 1024f){
            scale=height/1024f;
        }

        if(scale<=0){
            scale=1;
        }


        // Example: 3000x2000 gives scale 2.93, inSampleSize 2, a decoded bitmap of about
        // 1500x1000, then a scaled size of 1024x682.
        opts.inSampleSize=(int)scale;

        Bitmap bitmap=BitmapFactory.decodeFile(sourcepath,opts);
        // A missing or undecodable source writes nothing.
        if(bitmap==null){
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (width / scale), (int) (height / scale), true);
        try {
            FileOutputStream fos=new FileOutputStream(destpath);
            if(scaled!=null){
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                scaled.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
