/*
 * Supplies payment-type icons to a list or grid view, one ImageView per drawable resource id. The
 * given list is stored as is, not copied, and each row is inflated from the paytypes_grid layout
 * looked up by name, with its ImageView cached in a ViewHolder tag so recycled rows skip the
 * lookup.
 */
package com.milerix.aonegame.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.milerix.aonegame.utils.AoneUiUtils;

import java.util.ArrayList;
import java.util.List;

public class AonePayTypesAdapter extends BaseAdapter {
	private List<Integer> payTypeIconIds = new ArrayList<Integer>();
	private Context mContext;

	public AonePayTypesAdapter(Context context, List<Integer> dataList) {
		this.mContext = context;
		payTypeIconIds = dataList;
	}

	@Override
	public int getCount() {
		return payTypeIconIds.size();
	}

	@Override
	public Object getItem(int position) {
		return payTypeIconIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Items are not told apart by id; every position returns 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and findViewById happen only for a new row; a recycled row takes its ImageView
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					AoneUiUtils.getResourceId(mContext, "layout",
							"paytypes_grid"), null);
			holder = new ViewHolder();
			holder.paytype_pic = (ImageView) convertView
					.findViewById(AoneUiUtils.getResourceId(mContext, "id",
							"paytype_image"));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The value at this position must be a valid drawable resource id.
		holder.paytype_pic.setImageResource(payTypeIconIds.get(position));
		return convertView;
	}

	class ViewHolder {
		ImageView paytype_pic;
	}

}
