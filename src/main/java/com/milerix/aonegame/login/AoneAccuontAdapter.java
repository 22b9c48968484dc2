/*
 * Supplies the rows of a saved-account list: each row shows the account's nickname, or the raw
 * account when it has none, an icon chosen by login type, and a delete button. The adapter works
 * on the list it was given rather than a copy, so a delete removes the entry from the caller's
 * list, passes the removed position to the delete listener and refreshes. setOnDeleteItemListener
 * must be called before any delete button can be clicked, because the click handler calls the
 * listener directly.
 */
package com.milerix.aonegame.login;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milerix.aonegame.AoneConstants;
import com.milerix.aonegame.model.AoneAccountInfo;
import com.milerix.aonegame.model.AoneLoginManager;
import com.milerix.aonegame.utils.AoneUiUtils;

import java.util.ArrayList;

/**
 * 账号列表适配器
 */
public class AoneAccuontAdapter extends BaseAdapter {

	public static final String TAG = "AoneAccuontAdapter";
	private Context mContext;
	/**
	 * The caller's own list, so removals made here change it too.
	 */
	private ArrayList<AoneAccountInfo> mDataList;
	private InputUserFragment.OnDeleteListItemListener mDeleteListener;

	public AoneAccuontAdapter(Context context, ArrayList<AoneAccountInfo> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int i) {
		return mDataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids of later rows drop by one after a removal.
		return i;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// Only a new row is inflated and given a click listener; a recycled row keeps its holder
		// and listener and just gets a new position tag below.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(AoneUiUtils.getResLayoutId(mContext, "aone_spinner_item"), null);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) view.findViewById(AoneUiUtils.getResId(mContext, "textView"));
			viewHolder.imageView = (ImageView) view.findViewById(AoneUiUtils.getResId(mContext, "image_account"));

			ImageView imgView = (ImageView) view.findViewById(AoneUiUtils.getResId(mContext, "image_delete"));
			imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 当前行位置保存在删除按钮的tag中，视图复用时会更新
					int position = (Integer) v.getTag();
					Log.d(TAG, "remove:" + position);
					// The entry is removed before the listener runs, so the listener sees the
					// shorter list; removing position 1 of three entries leaves two, and onDelete
					// receives 1.
					mDataList.remove(position);
					mDeleteListener.onDelete(position);
					notifyDataSetChanged();
				}
			});
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// This runs on every bind, recycled views included, so a click reads this row's current
		// index and not the index the view was first made for.
		view.findViewById(AoneUiUtils.getResId(mContext, "image_delete")).setTag(index);

		AoneAccountInfo info = mDataList.get(index);
		String userNick = AoneLoginManager.getNickName(info.getAccount());
		if (userNick != null && userNick.length() > 0) {
			viewHolder.textView.setText(userNick);
		} else {
			viewHolder.textView.setText(info.getAccount());
		}

		// A non-empty type other than the Aone login type picks the drawable named "aone_account_"
		// plus the type; a null, empty or Aone type uses plain "aone_account".
		if (info.getType() != null && info.getType().length() > 0 && !info.getType().equals(AoneConstants.LOGINTYPE_AONE)) {

			System.out.println("AoneAccountAdapter==aone_account_");
			viewHolder.imageView.setImageResource(AoneUiUtils.getResDrawableId(mContext, "aone_account_" + info.getType()));
		} else {
			System.out.println("AoneAccountAdapter==aone_account");
			viewHolder.imageView.setImageResource(AoneUiUtils.getResDrawableId(mContext, "aone_account"));
		}

		return view;
	}

	public void setOnDeleteItemListener(InputUserFragment.OnDeleteListItemListener listener) {
		mDeleteListener = listener;
	}

	private int getResId(String name) {
		return AoneUiUtils.getResId(mContext, name);
	}


	private int getResDrawableId(String name) {
		return AoneUiUtils.getResDrawableId(mContext, name);
	}

	private int getResLayoutId(String name) {
		return AoneUiUtils.getResLayoutId(mContext, name);
	}

	/**
	 * Holds the row's two views so rebinding skips the lookups; it is stored as the row view's
	 * tag.
	 */
	public class ViewHolder {
		public ImageView imageView;
		public TextView textView;
	}

}
