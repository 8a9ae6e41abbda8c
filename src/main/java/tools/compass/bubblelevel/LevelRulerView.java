/*
 * Draws a two-axis bubble level from six bitmaps decoded when the view is built. onMeasure takes
 * the width as the size, scales each bitmap to a fraction of it and computes every layer's
 * position, so the bubble, both rulers and their markers line up around one center; the reported
 * height is six sevenths of the width. onDraw paints the layers in a fixed order, later ones over
 * earlier ones, reading marker positions through getters that the public setters feed.
 */
package tools.compass.bubblelevel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

public class LevelRulerView extends View {

    /**
     * Each of these is replaced by its scaled copy in onMeasure, and the decoded original is
     * recycled then.
     */
    public Bitmap rulerBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.level_ruler);
    public Bitmap topLevelBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.level_marker);
    public Bitmap bubbleBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.level_bubble);
    public Bitmap centerLevelBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.level_center_marker);
    public Bitmap leftBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.level_ruler_left);
    public Bitmap leftLevelBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.level_marker);

    public float viewSize;
    public float bubbleX, bubbleY;
    public float rulerX, rulerY;
    public float leftX, leftY;
    public float topLevelX, centerLevelX, centerLevelY, leftLevelY;

    public LevelRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //图片的缩放方法
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // Scales by the ratio of target to source size on each axis, so 300×30 to 180×20 gives
        // factors 0.6 and about 0.667. The source is recycled in the finally block in every case,
        // so callers keep only the result; null input or an exception yields null.
        if (bitmap == null){
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float) newWidth / width, (float) newHeight / height);
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }finally {
            bitmap.recycle();
        }
    }

    public float getCenterLevelX() {
        return centerLevelX;
    }
    public float getCenterLevelY() {
        return centerLevelY;
    }

    public float getLeftLevelY() {
        return leftLevelY;
    }
    public float getTopLevelX() {
        return topLevelX;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // If a bitmap is null, drawBitmap throws; the exception is printed and the layers after it
        // are not drawn.
        try {
            canvas.drawBitmap(rulerBitmap, rulerX, rulerY, null); //画尺子
            canvas.drawBitmap(topLevelBitmap, getTopLevelX(), rulerY, null); //画顶级//
            canvas.drawBitmap(bubbleBitmap, bubbleX, bubbleY, null); //画气泡
            canvas.drawBitmap(centerLevelBitmap, getCenterLevelX(),
                    getCenterLevelY(), null); //画裂缝
            canvas.drawBitmap(leftBitmap, leftX, leftY, null); //画左边//
            canvas.drawBitmap(leftLevelBitmap, leftX, getLeftLevelY(), null); //画左水平//
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewSize = MeasureSpec.getSize(widthMeasureSpec); //View大小取宽度
        // For a 1080 px width this gives a 648×83 ruler, 72×72 markers, a 720×720 bubble, a
        // 108×108 center marker and an 83×648 left ruler.
        try{
            rulerBitmap = scaleBitmap(rulerBitmap, (int) (viewSize * 9 / 15), (int) (viewSize / 13)); //水平方向的尺子大小;
            topLevelBitmap = scaleBitmap(topLevelBitmap, (int) (viewSize / 15), (int) (viewSize / 15)); //顶级大小(都正方形);
            bubbleBitmap = scaleBitmap(bubbleBitmap, (int) viewSize * 2 / 3, (int) viewSize * 2 / 3); //气泡大小;
            centerLevelBitmap = scaleBitmap(centerLevelBitmap, (int) viewSize / 10, (int) viewSize / 10); //裂缝大小;
            leftBitmap = scaleBitmap(leftBitmap, (int) viewSize / 13, (int) viewSize * 9 / 15); //左侧垂直方向尺子大小;
            leftLevelBitmap = scaleBitmap(leftLevelBitmap, (int) viewSize / 15, (int) viewSize / 15); //左侧水平大小(正方形);
            // With 1080 px the bubble starts at 216, so its center is 576 on both axes; centering
            // the rulers on that line gives rulerX and leftY of 216 + 360 − 324 = 252.
            bubbleX = bubbleY = viewSize / 5; //气泡坐标;
            rulerX = bubbleX + bubbleBitmap.getWidth() / 2f - rulerBitmap.getWidth() / 2f; //水平方向尺子坐标;
            rulerY = viewSize / 12;
            leftX = viewSize / 12; //左侧尺子坐标;
            leftY = bubbleY + bubbleBitmap.getHeight() / 2f - leftBitmap.getHeight() / 2f;
            // Markers sit at the ruler midpoints: 252 + (648 − 72) / 2 = 540 on each axis.
            int topLevelPosX = (int) (rulerX + (rulerBitmap.getWidth() - topLevelBitmap.getWidth()) / 2); //水平顶层标记的坐标;
            int leftLevelPosY = (int) (leftY + (leftBitmap.getHeight() - topLevelBitmap.getHeight()) / 2); //左侧水平标记的坐标;
            setTopLevelX(topLevelPosX);
            // The center marker is centered where the two marker midlines cross: 540 + 36 − 54 =
            // 522, so its center lands on the bubble center at 576.
            setCenterLevelX(topLevelPosX + topLevelBitmap.getWidth() / 2f - centerLevelBitmap.getWidth() / 2f);
            setCenterLevelY(leftLevelPosY + leftLevelBitmap.getHeight() / 2f - centerLevelBitmap.getHeight() / 2f);
            setLeftLevelY(leftLevelPosY);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // The int cast binds to viewSize before the multiply, so 1080 gives 6480 / 7 = 925 in
        // integer division.
        setMeasuredDimension((int) viewSize, (int) viewSize * 6 / 7);
    }

    public void setCenterLevelX(float centerLevelX) {
        this.centerLevelX = centerLevelX;
    }
    public void setCenterLevelY(float centerLevelY) {
        this.centerLevelY = centerLevelY;
    }
    public void setLeftLevelY(float leftLevelY) {
        this.leftLevelY = leftLevelY;
    }
    public void setTopLevelX(float topLevelX) {
        this.topLevelX = topLevelX;
    }
}
