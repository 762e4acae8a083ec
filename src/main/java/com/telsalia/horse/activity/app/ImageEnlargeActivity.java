/*
 * Full-screen image viewer with two modes picked by the "imgList" extra. When that JSON array of
 * image addresses is present, a ViewPager shows the images through ImageEnlargeAdapter and a close
 * button appears. Tapping a page calls back into nextStep. Otherwise a single image is shown from
 * a local "imageUri" or a remote "imageUrl", with an optional watermark, and tapping it closes the
 * screen.
 */
package com.telsalia.horse.activity.app;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Tools;

import java.util.List;

public class ImageEnlargeActivity extends AppCompatActivity {

    /**
     * Set only in the multi-image branch, together with imgList. nextStep uses both and is reached
     * only from the pager adapter, which exists only in that branch.
     */
    private ViewPager imagePager;
    private List<String> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_enlarge);

        Tools.setStatusBarColor(this, "full");

        ImageView imageBigger = findViewById(R.id.imageBigger);
        String imgListStr = getIntent().getStringExtra("imgList");

        // 多图浏览
        if(imgListStr != null) {
            // The extra must be a JSON string array; e.g. ["u1","u2"] becomes a two-element list
            // and two pages.
            imgList = JSON.parseArray(imgListStr, String.class);
            imagePager = findViewById(R.id.imagePager);
            imagePager.setVisibility(View.VISIBLE);

            // 设置适配器
            imagePager.setAdapter(new ImageEnlargeAdapter(this, imgList));

            imageBigger.setVisibility(View.GONE);

            TextView close = findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        // 单张大图
        else {
            imageBigger.setVisibility(View.VISIBLE);
            imageBigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            ImageView watermark = findViewById(R.id.watermark);
            // 是否显示水印
            if(getIntent().getStringExtra("watermark") != null) {
                watermark.setVisibility(View.VISIBLE);
            }
            else {
                watermark.setVisibility(View.GONE);
            }

            // 本地图片
            String imageUri = getIntent().getStringExtra("imageUri");
            // 网络图片
            String imageUrl = getIntent().getStringExtra("imageUrl");
            // imageUri wins when both extras are set. With neither, only a toast appears and the
            // screen stays open.
            if(imageUri != null) {
                ImageTool.setBitmap(this, Uri.parse(imageUri), imageBigger);
            }
            else if(imageUrl != null){
                ImageTool.setPicasso(this, imageUrl, imageBigger);
            }
            else {
                Dialog.toast(this, "图片资源为空！");
            }
        }
    }

    // 下一步操作
    public void nextStep(int position) {
        // 已经是最后一张
        if(position >= imgList.size() - 1) {
            finish();
        }
        else {
            imagePager.setCurrentItem(position + 1);
        }
    }

}
