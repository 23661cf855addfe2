package com.branerio.sdk.facesign.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branerio.sdk.facesign.base.BaseActivity;

/**
 * The picture upload page that PermisionActivity opens; it keeps the uniqueID it is given.
 */
public class PictureUploadActivity extends BaseActivity {

    private String uniqueID;

    public static void start(Context ctx, String uniqueID) {
        ctx.startActivity(new Intent(ctx, PictureUploadActivity.class).putExtra("uniqueID", uniqueID));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uniqueID = getIntent().getStringExtra("uniqueID");
    }
}
