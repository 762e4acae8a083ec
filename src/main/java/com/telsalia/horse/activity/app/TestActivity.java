/*
 * A test screen with two paths. On creation it posts once to a template-list endpoint and shows
 * the reply as HTML in testText. A pull-to-refresh clears imageData, reads every image from the
 * device media store newest first, and feeds their content URIs to a TestAdapter list. Separately,
 * a result with request code 100, the code startSAF uses for the system JPEG picker, loads the
 * chosen image into testImage.
 */
package com.telsalia.horse.activity.app;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.telsalia.horse.R;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

// test 用的
public class TestActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView testImage;
    private TextView testText;
    private ListView testList;
    private TestAdapter testAdapter;

    private SwipeRefreshView swipeRefresh;
    /**
     * Holds image content URIs. A refresh empties it and getAllImage refills it, and this same
     * list object is handed to the adapter.
     */
    private List<Uri> imageData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        testImage = findViewById(R.id.testImage);
        testText = findViewById(R.id.testText);
        testList = findViewById(R.id.testList);

        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Clearing first keeps a refresh from appending the new results behind the old
                // ones. The spinner is stopped before the query, and the query runs on the calling
                // thread.
                imageData.clear();
                swipeRefresh.setRefreshing(false);
                getAllImage();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // This runs once per onCreate, and the list stays empty until the first refresh gesture.
        testMsg();

    }

    /**
     * Sends no parameters. On failure NetError turns the code into a message, and on success the
     * raw response body is rendered through Tools.htmlText.
     */
    private void testMsg(){
        NetUtils.post("http://union.service.example/api/common/getSmsTemplatePageList", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(TestActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String responseData) {
                testText.setText(Tools.htmlText(responseData));
            }
        });
    }

    private void startSAF(){
        Intent intent =  new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        // Request code 100 must match the check in onActivityResult, or the picked image is
        // ignored.
        startActivityForResult(intent, 100);
    }

    // 获取所有的图儿
    private void getAllImage() {
        Uri uri;
        Uri resourceUri;
        Bitmap bitmap;
        Log.d("Api", "TestActivity: get image data");

        ContentResolver contentResolver = getContentResolver();

        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // 查询图库里的图片，按添加时间倒序
        Cursor cursor = contentResolver.query(
                uri,
                null,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC ");
        // A null cursor leaves imageData as it is, and setAdapter still runs below, so the list
        // shows whatever was already there.
        if (cursor != null) {
            // 获取uri
            while (cursor.moveToNext()) {

                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                resourceUri = Uri.parse("content://media/external/images/media");
                // The row's _ID is appended to EXTERNAL_CONTENT_URI. For example, id 42 gives that
                // base URI followed by /42, and only this URI is added to the list.
                resourceUri = Uri.withAppendedPath(uri, "" + id);

                // 获取绝对路径
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                bitmap = BitmapFactory.decodeFile(path);

                imageData.add(resourceUri);
            }
            cursor.close();
        }

        setAdapter(imageData);
    }

    /**
     * The first call creates the adapter and attaches it; later calls go through updateAdapter.
     * getAllImage always passes imageData, so both receive the same list.
     */
    private void setAdapter(List<Uri> data) {
        if (testAdapter == null) {
            testAdapter = new TestAdapter(this, data);
            testList.setAdapter(testAdapter);
        } else {
            testAdapter.updateAdapter(data);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is checked here but resultCode is not. Null data is skipped, so only a
        // result carrying a URI reaches ImageTool.setBitmap.
        if (requestCode == 100 && data != null) {

            ImageTool.setBitmap(this, data.getData(), testImage);

        }

    }
}
