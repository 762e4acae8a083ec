/*
 * Shows HTML text whose <img> tags are fetched with Picasso and can be tapped. setRichText parses
 * the HTML with an image getter that returns an empty LevelListDrawable per image and starts its
 * load, then covers each ImageSpan with a ClickableSpan reporting the image list and that image's
 * index. When a bitmap arrives, the drawable gains it as level 1 and is sized to the text width,
 * and the text is set again so the new size takes effect.
 */
package com.telsalia.horse.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示 html 图文，<img> 图片用 Picasso 加载，可点击图片
 */
public class RichTextView extends TextView {

    private final List<String> imageUrls = new ArrayList<>();
    /**
     * Picasso holds Targets only weakly, so this list keeps each pending load alive until the next
     * setRichText.
     */
    private final List<Target> targets = new ArrayList<>();
    private OnImageClickListener onImageClickListener;

    public interface OnImageClickListener {
        void imageClicked(List<String> imageUrls, int position);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String text) {
        imageUrls.clear();
        targets.clear();
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(text, source -> {
            LevelListDrawable drawable = new LevelListDrawable();
            loadImage(source, drawable);
            return drawable;
        }, null));
        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            // The index is read before adding, so positions follow span order: first image 0,
            // second 1.
            final int position = imageUrls.size();
            imageUrls.add(span.getSource());
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onImageClickListener != null) {
                        onImageClickListener.imageClicked(imageUrls, position);
                    }
                }
            }, builder.getSpanStart(span), builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }

    //图片加载后按控件宽度缩放，再刷新文字
    private void loadImage(String source, final LevelListDrawable drawable) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Fits the inner width without enlarging: a 600x400 bitmap in 300 px becomes
                // 300x200, a 200x100 bitmap stays 200x100, and a width of 0 before layout falls
                // back to the bitmap's own width.
                int width = getWidth() - getPaddingLeft() - getPaddingRight();
                if (width <= 0 || width > bitmap.getWidth()) width = bitmap.getWidth();
                drawable.addLevel(1, 1, new BitmapDrawable(getResources(), bitmap));
                drawable.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
                drawable.setLevel(1);
                setText(getText());
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        targets.add(target);
        Picasso.with(getContext()).load(source).into(target);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
        // LinkMovementMethod routes touches to the ClickableSpans; without this call image taps do
        // nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
