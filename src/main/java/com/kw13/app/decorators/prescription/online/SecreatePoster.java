/*
 * Renders a prescription share poster into a 1180×1720 bitmap from a doctor, a prescription, a
 * background, a logo and a QR code image. Positions and text sizes are written in a quarter-size
 * layout unit and converted by scale(), which multiplies by four. createPoster draws in a fixed
 * order: background, logo and doctor lines, prescription name, QR code and caption, then footer.
 * It wraps each block in save/restore so translations do not leak into the next block. Wrapped
 * text goes through createStaticLayout, which ellipsizes on newer Android and cuts by character
 * count on older releases.
 */
package com.kw13.app.decorators.prescription.online;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zenlenix.utils.BitmapUtils;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.app.model.bean.PrescriptionBean;

/**
 * 处方海报
 */
public class SecreatePoster {

    /**
     * Every size passed to scale() is divided by this, so one layout unit is four pixels: WIDTH
     * 1180 is 295 units and HEIGHT 1720 is 430 units.
     */
    public static final float SCALE = 0.25f;
    public static final int WIDTH = 1180;
    public static final int HEIGHT = 1720;
    /**
     * Both sizes are in layout units, so the logo is drawn 128 pixels square and the QR code 360
     * pixels square.
     */
    public static final int LOGO_SIZE = 32;
    public static final int QR_SIZE = 90;

    public DoctorBean doctor;
    public PrescriptionBean prescription;
    public Bitmap background;
    public Bitmap qrCode;
    public Bitmap logo;
    public int textColor;
    public boolean showShadow;

    public SecreatePoster(DoctorBean doctor, PrescriptionBean prescription, int textColor,
            boolean showTextShadow, Bitmap background, Bitmap logo, Bitmap qrCode) {
        this.doctor = doctor;
        this.prescription = prescription;
        this.textColor = textColor;
        this.showShadow = showTextShadow;
        this.background = background;
        this.logo = logo;
        this.qrCode = qrCode;
    }

    /**
     * Shifts the canvas so a width-wide block sits horizontally centered at top, then draws the
     * text there. Returns the layout's pixel height so callers can place the next block below it.
     */
    public static int drawCenteredText(Canvas canvas, int top, String text, TextPaint paint,
            int width, int maxLines, int ellipsizeLength) {
        canvas.save();
        canvas.translate((canvas.getWidth() - width) / 2.0F, top);
        StaticLayout layout = createStaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER,
                maxLines, ellipsizeLength);
        layout.draw(canvas, null, null, top);
        canvas.restore();
        return layout.getHeight();
    }

    /**
     * From Android M the builder limits lines and ellipsizes at the end, ignoring elpsizeLength.
     * On older releases maxLines is ignored, and the text is cut by characters instead and may
     * still wrap.
     */
    public static StaticLayout createStaticLayout(CharSequence text, TextPaint paint, int width,
            Layout.Alignment alignment, int maxLines, int elpsizeLength) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(alignment)
                    .setLineSpacing(0, 1)
                    .setMaxLines(maxLines)
                    .setIncludePad(false)
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .build();
        }
        // Keeps elpsizeLength - 1 characters plus an ellipsis: with 10, a 12-character name
        // becomes its first 9 characters followed by three dots.
        if (text.length() > elpsizeLength) {
            text = text.toString().substring(0, elpsizeLength - 1) + "...";
        }
        return new StaticLayout(
                text,
                paint,
                width,
                alignment,
                1,
                0,
                false);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public Bitmap createPoster(Context context) {

        // Any exception, for example from a null logo, qrCode, doctor or uuid, is printed and the
        // method returns null, so callers must check for null.
        try {
            Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setColor(Color.parseColor("#FFFFFF"));

            //背景
            Drawable drawable = BitmapUtils.bitmap2drawable(background);
            // Without a background, the bitmap keeps its initial transparent pixels under the rest
            // of the drawing.
            if (drawable != null) {
                drawable.setBounds(0, 0, WIDTH, HEIGHT);
                canvas.save();
                drawable.draw(canvas);
                canvas.restore();
            }

            //头像和名字 坐标左上角
            canvas.save();
            // The logo starts at pixel (40, 72). The doctor lines then start 128 + 40 pixels
            // further right, in an 872-pixel-wide column.
            canvas.translate(scale(10), scale(18));
            Rect src = new Rect(0, 0, logo.getWidth(), logo.getHeight());
            Rect dst = new Rect(0, 0, scale(LOGO_SIZE), scale(LOGO_SIZE));
            canvas.drawBitmap(logo, src, dst, paint);

            canvas.translate(scale(LOGO_SIZE) + scale(10), 0);
            textPaint.setTextSize(scale(16));
            createStaticLayout(doctor.name + "医生", textPaint, scale(218),
                    Layout.Alignment.ALIGN_NORMAL,
                    1, 10)
                    .draw(canvas, null, null, 0);

            // The second line sits 92 pixels below the first, in the same column.
            canvas.translate(0, scale(23));
            textPaint.setTextSize(scale(9));
            createStaticLayout(doctor.hospital + doctor.title, textPaint, scale(218),
                    Layout.Alignment.ALIGN_NORMAL, 1, 10)
                    .draw(canvas, null, null, 0);
            canvas.restore();

            //处方名
            canvas.save();
            //文字 黑体 可选阴影
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // Only the prescription name uses textColor and the optional shadow, whose vertical
            // offset is 8 pixels.
            textPaint.setColor(textColor);
            if (showShadow) {
                textPaint.setShadowLayer(10f, 0f, scale(2), Color.parseColor("#744E23"));
            }
            textPaint.setTextSize(scale(30));
            // offset is the left edge that centers the name: an 800-pixel-wide name gives 590 -
            // 400 = 190. When offset drops to 60 pixels or less, meaning the name is at least 1060
            // pixels wide, it would not fit inside the side margins.
            float textWidth = textPaint.measureText(prescription.prescription_name);
            int center = WIDTH / 2;
            int offset = center - (int) (textWidth / 2);
            int leftOffset = scale(15);

            if (offset <= leftOffset) {
                //名字过长时用 StaticLayout 居中绘制并省略
                canvas.translate(leftOffset, scale(79));
                // The 1060-pixel layout starts at x = 60 and leaves 60 pixels on each side, so its
                // centered text lines up with the short-name case.
                createStaticLayout(prescription.prescription_name, textPaint, scale(265),
                        Layout.Alignment.ALIGN_CENTER,
                        1, 10)
                        .draw(canvas, null, null, 0);
            } else {
                // drawText positions by baseline, so a short name's baseline is at y = 436, while
                // the layout path above uses 316 as its top edge.
                canvas.translate(offset, scale(109));
                canvas.drawText(prescription.prescription_name, 0, 0, textPaint);
            }

            canvas.restore();

            // Cleared so the QR caption and footer are drawn without the shadow.
            textPaint.clearShadowLayer();
            //绘制二维码
            canvas.save();
            // The QR code covers pixels 780 to 1140 horizontally and 1224 to 1584 vertically. The
            // caption's baseline below it is at (852, 1636).
            canvas.translate(scale(195), scale(306));
            Rect qrSRC = new Rect(0, 0, qrCode.getWidth(), qrCode.getHeight());
            Rect qrDST = new Rect(0, 0, scale(QR_SIZE), scale(QR_SIZE));
            canvas.drawBitmap(qrCode, qrSRC, qrDST, paint);

            canvas.restore();

            canvas.save();
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setColor(Color.parseColor("#FFFFFF"));
            textPaint.setTextSize(scale(12));
            canvas.translate(scale(213), scale(409));
            canvas.drawText("扫码可开方", 0, 0, textPaint);
            canvas.restore();

            //处方底部
            canvas.save();
            String uuid = prescription.uuid;

            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setTextSize(scale(9));
            // The footer lines share x = 40, with baselines at 1532, 1592 and 1632, to the left of
            // the QR code.
            canvas.translate(scale(10), scale(383));
            canvas.drawText("温馨提示：请在医生指导下使用", 0, 0, textPaint);

            canvas.translate(0, scale(15));
            textPaint.setTextSize(scale(7));
            canvas.drawText("编码（本海报仅限内部使用）：", 0, 0, textPaint);

            canvas.translate(0, scale(10));
            canvas.drawText(uuid, 0, 0, textPaint);
            canvas.restore();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Width is the canvas width minus both margins, for example 1100 for a 1180 canvas with
     * margins of 40. Unlimited lines and Integer.MAX_VALUE as the character limit mean nothing is
     * cut on any release.
     */
    public static int drawTextInMargins(Canvas canvas, int top, String text, int margins,
            TextPaint paint) {
        return drawCenteredText(canvas, top, text, paint, canvas.getWidth() - 2 * margins,
                Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Divides by SCALE and truncates toward zero: 2.5f gives 10, and 16 gives 64.
     */
    private int scale(float src) {
        return (int) (src / SCALE);
    }

    private int scale(int src) {
        return (int) (src / SCALE);
    }
}
