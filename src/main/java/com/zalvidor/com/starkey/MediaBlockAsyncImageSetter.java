/*
 * Shows a drawable resource in an ImageView, then replaces it with a copy scaled to 40% of its
 * width and height. It also offers static helpers that choose a power-of-two sample size and
 * decode a sampled resource bitmap. The scaling runs in a Runnable that onPostExecute posts to a
 * Handler, so it happens on the thread running onPostExecute. Errors during that step are printed,
 * and the view keeps whatever image it had reached.
 */
package com.zalvidor.com.starkey;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class MediaBlockAsyncImageSetter extends AsyncTask<Void, Void, Void>
{
    private final WeakReference<ImageView> viewReference;
    private ImageView img=null;
    private Bitmap bmpDrawable = null;
    /**
     * Drawable resource id that the posted Runnable sets on img before scaling.
     */
    private int id;

    public MediaBlockAsyncImageSetter(ImageView img, int id)
    {
        this.img = img;
        this.id=id;
        viewReference = new WeakReference<ImageView>(img);
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        try
        {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 2;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[32 * 1024];

        }
        catch (OutOfMemoryError mem)
        {
            System.out.println("Got this idiot!!!!...Out of Memory Exceptiimgon!!!!!");
        }

        return null;
    }


    /**
     * Returns 1, 2, 4, 8 and so on; it returns 1 when both raw dimensions already fit, or when
     * options holds no decoded bounds so outHeight and outWidth are 0.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {

// Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth)
        {
            // Each raw dimension is divided by 3 before comparing. For example, 1200x900 against
            // 100x100 gives 400 and 300. The loop then doubles to 2 (200 and 150 still exceed 100)
            // and to 4 (100 no longer exceeds 100), so it returns 4.
            final int heightRatio = height / 3;
            final int widthRatio = width / 3;
// Double the sample size while both reduced dimensions still exceed the request
            while ((heightRatio / inSampleSize) > reqHeight
                    && (widthRatio / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    /**
     * Decodes the resource's bounds to pick the sample size, then the sampled bitmap twice, once
     * for the printout and once for the returned bitmap.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res,
                                                         int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight, which
        // calculateInSampleSize needs; RGB_565 stores 2 bytes per pixel instead of the 4 of
        // ARGB_8888.
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
// Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        System.out.println("The value of image at decodrr is:::::::::::::::::::::::::::");
        System.out.println(BitmapFactory.decodeResource(res, resId, options));
        return BitmapFactory.decodeResource(res, resId, options);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        // A Handler made with no arguments is bound to the current thread's looper. onPostExecute
        // runs on the main thread, so the Runnable later runs there too.
        Handler mHandler = new Handler();
        try
        {
            try
            {
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            options.inSampleSize = calculateInSampleSize(options, 100, 100);
                            options.inJustDecodeBounds = false;

                            // The resource must be set first so getDrawable returns it. A drawable
                            // that is not a BitmapDrawable makes the cast throw
                            // ClassCastException, which the catch below prints.
                            img.setImageResource(id);
                            bmpDrawable = ((BitmapDrawable)img.getDrawable()).getBitmap();
                            float imageWidthInPX = bmpDrawable.getWidth();
                            float imageHeightInPX = bmpDrawable.getHeight();
                            // Both sides are scaled by 0.4 and truncated, so 500x333 becomes
                            // 200x133. Filtering is off, so pixels are sampled rather than
                            // smoothed.
                            bmpDrawable = Bitmap.createScaledBitmap(bmpDrawable,(int)(imageWidthInPX*0.4),(int)(imageHeightInPX*0.4),false);
                            img.setImageBitmap(bmpDrawable);
                            System.out.println("THis is the allocated memory size for the bitmap dude!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                            System.out.println(bmpDrawable.getByteCount());
                        }
                        catch (Exception x)
                        {
                            System.out.println("Image is null");
                        }
                        if (bmpDrawable != null && !bmpDrawable.isRecycled())
                        {
                            // Only this field's reference is dropped; the ImageView keeps the
                            // scaled bitmap it was given.
                            bmpDrawable = null;
                        }
                    }

                });
            }
            catch (Exception xx)
            {
                System.out.println(xx.getMessage());
            }
        }
        catch (OutOfMemoryError om)
        {
            System.out.println("Got this idiot!!!!...Out of Memory Exception!!!!!");
            System.gc();
        }

        super.onPostExecute(result);
        System.gc();

    }
}
