/*
 * Makes a blurred copy of a bitmap. It first rescales the bitmap to the requested size, then runs
 * RenderScript's intrinsic Gaussian blur from the scaled image into a second bitmap. getInstance
 * hands out one shared instance. blur keeps no state between calls and creates and destroys its
 * RenderScript context, script and buffers each time.
 */
package com.zalvania.user.glide;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 模糊图片
 */
public class BlurHelper {

    private static BlurHelper instance;
    private BlurHelper(){

    }
    /**
     * Creates the shared instance on first use and checks again under the class lock, so two
     * threads that both pass the first null check still build it only once.
     */
    public static BlurHelper getInstance(){
        if(instance == null){
            synchronized (BlurHelper.class){
                if(instance == null){
                    instance = new BlurHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 图片模糊
     * @param context 上下文
     * @param scaleBitmap 模糊图片
     * @param radius 模糊距离（0-25）
     * @param width 缩放后的宽度
     * @param height 缩放后的高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blur(Context context, Bitmap scaleBitmap, float radius,int width, int height){
        //bitmap缩放
        scaleBitmap = Bitmap.createScaledBitmap(
                scaleBitmap, width, height, false);
        // Bitmap that receives the blurred pixels; it is built from the scaled image, so it has
        // the same width and height.
        Bitmap blurBitmap = Bitmap.createBitmap(scaleBitmap);
        //创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        //创建一个模糊效果的RenderScript 的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //由于RenderScript并没有使用VM来分配内存，所以需要使用Allocation类来完成内存的分配，实例化Allocation
        Allocation tmpIn = Allocation.createFromBitmap(rs, scaleBitmap);
        // Both allocations wrap bitmaps of the same scaled size, so the blur reads and writes them
        // pixel for pixel.
        Allocation tmpOut = Allocation.createFromBitmap(rs, blurBitmap);
        //设置渲染的模糊程度， 25f是最大模糊度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            blurScript.setRadius(radius);

        //设置blurScript对象的输入内存
        blurScript.setInput(tmpIn);
        //将输出数据保存到输出内存中
        blurScript.forEach(tmpOut);
        // forEach fills only the output allocation; this copy brings the result back into
        // blurBitmap.
        tmpOut.copyTo(blurBitmap);
        //释放RenderScript及其内存
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        // The context is destroyed last, after the allocations and the script that were created
        // from it.
        rs.destroy();
        return blurBitmap;
    }
}
