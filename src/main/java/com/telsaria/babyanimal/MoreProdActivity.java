/*
 * Shows a grid of five recommended apps, each binding an image and a title through a
 * SimpleAdapter. A tap sets the screen title and opens that app's store page with a view intent.
 * If no app can handle the store link, a non-cancelable notice appears and DismissDialogTask is
 * posted to run 2 seconds later.
 */
package com.telsaria.babyanimal;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreProdActivity extends BaseActivity
{
	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.moreproducts);
		final GridView gridView = (GridView)this.findViewById(R.id.gridview);
		// images and titles are parallel arrays: index i pairs an icon with its label, so both
		// need the same length.
		final int[] images = { R.drawable.more1, R.drawable.more2, R.drawable.more3, R.drawable.more4, R.drawable.more5 };
		final String[] titles = { "幼儿学英语", "幼儿学拼音", "疯狂猜谜语", "儿童认水果", "儿童学英语字母" };
		final ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < images.length; ++i) {
			final HashMap<String, Object> hashmap = new HashMap<String, Object>();
			hashmap.put("ItemImage", images[i]);
			hashmap.put("ItemText", titles[i]);
			list.add(hashmap);
		}
		// Binds key ItemImage to the image view and ItemText to the text view; SimpleAdapter
		// treats the integer value as a drawable resource.
		final SimpleAdapter simpleAdapter = new SimpleAdapter(this, list, R.layout.grid_product_item, new String[] { "ItemImage", "ItemText" }, new int[] { R.id.iv_gridview_item, R.id.tv_gridview_item });
		gridView.setAdapter(simpleAdapter);
		gridView.setOnItemClickListener(new ProductClickListener());
	}

	class ProductClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
			// The item is the map built in onCreate, so its ItemText becomes the activity title.
			final HashMap<String, Object> hashMap = (HashMap<String, Object>) adapterView.getItemAtPosition(position);
			MoreProdActivity.this.setTitle((String)hashMap.get("ItemText"));
			Uri uri = null;
			// Case order must match the arrays' order; position 4 and any higher position fall to
			// the default link.
			switch (position) {
				case 0: {
					uri = Uri.parse("market://details?id=com.example.babyenglish");
					break;
				}
				case 1: {
					uri = Uri.parse("market://details?id=com.example.babylearningpy");
					break;
				}
				case 2: {
					uri = Uri.parse("market://details?id=com.example.guessriddle");
					break;
				}
				case 3: {
					uri = Uri.parse("market://details?id=com.example.babyfruits");
					break;
				}
				default: {
					uri = Uri.parse("market://details?id=com.example.learningalphabet");
					break;
				}
			}
			if (uri == null) {
                return;
            }
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.putExtra(Intent.EXTRA_TITLE, "推荐下载");
			// Opens the store in its own task instead of on this screen's back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				MoreProdActivity.this.startActivity(intent);
			}
			catch (ActivityNotFoundException ex) {
				// Reached when no installed app handles the store link; it clears
				// AppFlags.testMode and shows a notice with no buttons that cannot be cancelled by
				// a tap.
				AppFlags.testMode = false;
				final AlertDialog dialog = new AlertDialog.Builder(MoreProdActivity.this).setTitle("提示").setMessage("您的手机还未安装任何应用商店，安装应用商店后才可以下载哦！").setIcon(android.R.drawable.ic_dialog_info).setCancelable(false).create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				// The Handler belongs to the main thread that handles clicks, so the task runs on
				// the UI thread after 2000 ms.
				new Handler().postDelayed(new DismissDialogTask(this, dialog), 2000L);
			}
		}
	}
}
