/*
 * Shows a list of addresses as checkable rows and reports taps to an AddressListener. The row
 * whose id, turned into a string, equals the selected id is checked. A tap on an entry with parent
 * id 0 goes to onSelect, any other entry goes to onEdit, and nothing is reported when the listener
 * is null.
 */
package com.garlatro.mmdealer.activity.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.entity.AddressEntity;

import app.callback.AddressListener;
import app.util.StringUtils;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
	private ArrayList<AddressEntity> addresses;
	/**
	 * Compared with each address id after String.valueOf; a blank or null value leaves every row
	 * unchecked.
	 */
	private String selectedId;
	private Context context;
	private AddressListener listener;

	public AddressAdapter(Context context, ArrayList<AddressEntity> addresses,String selectedId, AddressListener listener) {
		this.context = context;
		this.selectedId = selectedId;
		this.addresses = addresses;
		this.listener = listener;
	}


	@Override
	public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_filter_item, parent, false);
		return new AddressViewHolder(view);
	}

	@Override
	public void onBindViewHolder(AddressViewHolder addressViewHolder, int position) {
		final AddressEntity address = addresses.get(position);
		addressViewHolder.checkedTextView.setText(address.getName());
		// Every branch sets the checked state because a recycled holder keeps the state of its
		// previous row; e.g. with selectedId "7" only the address whose id is 7 is checked.
		if(!StringUtils.isBlank(selectedId)){
			if(selectedId.equals(String.valueOf(address.getId()))){
				addressViewHolder.checkedTextView.setChecked(true);
			}else{
				addressViewHolder.checkedTextView.setChecked(false);
			}
		}else{
			addressViewHolder.checkedTextView.setChecked(false);
		}

		// A new listener is attached on each bind so the captured address is the one this row now
		// shows.
		addressViewHolder.checkedTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					if(address.getParentid()==0){
						listener.onSelect(address);
					}else{
						listener.onEdit(address);
					}
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return addresses == null ? 0 : addresses.size();
	}

	public static final class AddressViewHolder extends RecyclerView.ViewHolder {
		CheckedTextView checkedTextView;

		public AddressViewHolder(View itemView) {
			super(itemView);
			checkedTextView = (CheckedTextView) itemView.findViewById(R.id.checkedTextView);
		}
	}
}
