package com.belralio.mechatlibrary.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.belralio.mechatlibrary.utils.MechatUtils;
import com.belralio.mechatlibrary.utils.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A chat picture shown whole (extra "picUrl", the uri it was loaded from); save writes the shown
 * picture into the picture folder.
 */
public class ZoomImageActivity extends Activity implements View.OnClickListener {
    private String picUrl;
    private ImageView picView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ids are looked up by name at run time, so the layout must define pic_iv and save_btn.
        setContentView(ResourceIds.getResourceId(this, "layout", "mc_zoom_image_activity"));
        picUrl = getIntent().getStringExtra("picUrl");
        picView = (ImageView) findViewById(ResourceIds.getResourceId(this, "id", "pic_iv"));
        // Loads in the background, so the view holds no BitmapDrawable until the picture has
        // arrived.
        ImageLoader.getInstance().displayImage(picUrl, picView);
        findViewById(ResourceIds.getResourceId(this, "id", "save_btn")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The file is named by the md5 of picUrl plus ".jpg", so saving one picture again reuses
        // the same name.
        Drawable drawable = picView.getDrawable();
        // nothing to save until the picture has loaded, nor where its file cannot be written
        if (drawable instanceof BitmapDrawable
                && MechatUtils.saveBitmap(this, MechatUtils.md5(picUrl) + ".jpg", ((BitmapDrawable) drawable).getBitmap())) {
            Toast.makeText(this, ResourceIds.getResourceId(this, "string", "mc_save_pic_suc"), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, ResourceIds.getResourceId(this, "string", "mc_save_pic_failed"), Toast.LENGTH_SHORT).show();
        }
    }
}
