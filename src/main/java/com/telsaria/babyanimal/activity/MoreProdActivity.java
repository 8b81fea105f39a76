/*
 * Lists five other apps in a grid, and opens an app's store page when it is clicked. If no app can
 * handle the market link, it shows a dialog that the user cannot dismiss, then closes it after two
 * seconds.
 */
package com.telsaria.babyanimal.activity;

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

import com.telsaria.babyanimal.R;
import com.telsaria.babyanimal.AppFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MoreProdActivity
 * @Description: 我们的其他产品
 * 
 */
public class MoreProdActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreproducts);

		GridView gridview = (GridView) findViewById(R.id.gridview);
		// IMAGES and TEXTS are parallel arrays, where index k pairs an icon with its label; the
		// loop bound 5 matches both lengths.
		final int[] IMAGES = new int[] { R.drawable.more1, R.drawable.more2,
				R.drawable.more3, R.drawable.more4, R.drawable.more5 };
		final String[] TEXTS = new String[] { "幼儿学英语", "幼儿学拼音", "疯狂猜谜语",
				"儿童认水果", "儿童学英语字母" };
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		int k;
		for (k = 0; k < 5; k++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", IMAGES[k]);// 添加图像资源的ID
			map.put("ItemText", TEXTS[k]);// 按序号添加文字
			data_list.add(map);
		}
		// SimpleAdapter binds each key to the view at the same array position, so ItemImage fills
		// the icon and ItemText fills the label.
		String[] from = new String[] { "ItemImage", "ItemText" };
		int[] to = new int[] { R.id.iv_gridview_item, R.id.tv_gridview_item };
		SimpleAdapter sim_adapter = new SimpleAdapter(this, data_list,
				R.layout.grid_product_item, from, to);
		// 配置适配器
		gridview.setAdapter(sim_adapter);
		gridview.setOnItemClickListener(new ItemClickListener());
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The item is a map built in onCreate; its label becomes the activity title before the
			// store opens.
			HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
			MoreProdActivity.this.setTitle((String) item.get("ItemText"));
			Uri uri = null;
			// Grid position picks the store link: positions 0 to 3 have their own entries, and
			// position 4 falls to the default.
			switch (position) {
			case 0:
				uri = Uri.parse("market://details?id=com.telsaria.babyenglish");
				break;
			case 1:
	      		uri = Uri.parse("market://details?id=com.telsaria.babylearningpy");
				break;
			case 2:
				uri = Uri.parse("market://details?id=com.telsaria.guessriddle");
				break;
			case 3:
				uri = Uri.parse("market://details?id=com.telsaria.babyfruits");
				break;
			default:
				uri = Uri.parse("market://details?id=com.telsaria.learningalphabet");
				break;
			}
			if (uri == null)
				return;
			Intent promt1 = new Intent(Intent.ACTION_VIEW, uri);
			promt1.putExtra(Intent.EXTRA_TITLE, "推荐下载");
			// Starts the store in a new task, separate from this app's back stack.
			promt1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(promt1);
			} catch (ActivityNotFoundException e) {
				AppFlags.testMode=false;
				final AlertDialog dialog = new AlertDialog.Builder(MoreProdActivity.this)
						.setTitle("提示")
						.setMessage("您的手机还未安装任何应用商店，安装应用商店后才可以下载哦！")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setCancelable(false).create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				// The Handler is bound to the main thread this listener runs on, so the dismiss
				// after 2000 ms runs on the UI thread.
				Handler handler=new Handler();
				handler.postDelayed(new Runnable(){
					@Override
					public void run() {
						dialog.dismiss();
					}}, 2000);
			}
		}
	}
}
