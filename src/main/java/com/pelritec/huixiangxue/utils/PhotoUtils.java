package com.pelritec.huixiangxue.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtils {


    public static void compressPicture(String targetpath,String destpath){
        BitmapFactory.Options opts=new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(targetpath, opts);

        opts.inJustDecodeBounds = false;

        float width=opts.outWidth;
        float height=opts.outHeight;

        float be =1;
        // The longer side (either, for a square image) over 1024 sets be.
        if(width >= height && width >1024){
            be=width/1024f;
        }else if(height > width && height > 1024f){
            be=height/1024f;
        }

        if(be<=0){
            be=1;
        }


        opts.inSampleSize=(int)be;

        Bitmap bitmap=BitmapFactory.decodeFile(targetpath,opts);
        // A missing or undecodable source writes nothing.
        if(bitmap==null){
            return;
        }
        Bitmap map = Bitmap.createScaledBitmap(bitmap, (int) (width / be), (int) (height / be), true);
        try {
            FileOutputStream fos=new FileOutputStream(destpath);
            if(map!=null){
                map.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
