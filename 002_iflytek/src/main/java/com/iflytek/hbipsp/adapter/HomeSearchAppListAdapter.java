/*
 * Binds ServiceConfig entries to rows of item_home_search_app, each showing the entry's icon and
 * name. The base SimpleBaseAdapter takes the layout id from getItemResource. getItemView gets a
 * holder whose getView finds views inside the row, fills the row and returns the same convertView.
 */
package com.iflytek.hbipsp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.account.adapter.SimpleBaseAdapter;
import com.iflytek.hbipsp.R;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.iflytek.hbipsp.util.FrameUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeSearchAppListAdapter extends SimpleBaseAdapter<ServiceConfig>{
	
	private Context context;

	private FrameUtil frameUtil;
	
	public HomeSearchAppListAdapter(Context context ,List<ServiceConfig> data) {
		super(context, data);
		this.context = context;
		frameUtil = new FrameUtil(context);

	}

	@Override
	public int getItemResource() {
		return R.layout.item_home_search_app;
	}
	
	@Override
	public View getItemView(int position, View convertView,
			ViewHolder holder) {
		ImageView icon = (ImageView) holder.getView(R.id.icon_item_home_search_app);
		TextView name = (TextView) holder.getView(R.id.txt_item_home_search_app);
		// getItem is cast back to ServiceConfig, the element type of the list given to the
		// constructor.
		ServiceConfig appInfo = (ServiceConfig) getItem(position);
		// Universal Image Loader loads the icon from the getIcon value into the view
		// asynchronously, so the image can appear after the row. ImageLoader must have been
		// initialised before getInstance is used like this.
		ImageLoader.getInstance().displayImage(appInfo.getIcon(), icon);
		name.setText(appInfo.getName());
		return convertView;
	}

}
