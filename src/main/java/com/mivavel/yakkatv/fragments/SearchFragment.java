/*
 * Runs a search screen that leaves searching and result data to a ResultDataProvider. A keyboard
 * submit calls onSearchSubmit. Every text change calls onQueryChanged, and the first change
 * attaches the provider's adapter to the RecyclerView. setDataProvider must be called before the
 * user types or submits, since both paths use dataProvider without a null check.
 * ChannelResultAdapter is an inner class that uses this fragment's resultText and listener: it
 * holds the channel list, shows or hides the result label, and sends item clicks to
 * ItemActionListener.
 */
package com.mivavel.yakkatv.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eric.xlee.lib.ScaleAnimations;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {

    /**
     * Supplies search actions and the result adapter. The boolean results are not read in this
     * fragment.
     */
    public interface ResultDataProvider {
        boolean onSearchSubmit(String query);

        boolean onQueryChanged(String query);

        ChannelResultAdapter getResultAdapter();
    }

    private static final String TAG = SearchFragment.class.getSimpleName();

    private TextView resultText;
    private EditText searchInput;
    private RecyclerView resultList;

    private SearchFragment.ItemActionListener listener;
    private SearchFragment.ResultDataProvider dataProvider;

    /**
     * Submits on the search or done action, or on an Enter key-down, and returns true for every
     * action.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            Logger.info(TAG, "onEditorAction actionId == " + actionId);
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER
                    == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {

                dataProvider.onSearchSubmit(searchInput.getText().toString());
            }

            return true;
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_search, container, false);

        resultText = (TextView) view.findViewById(R.id.txt_search_result);

        searchInput = (EditText) view.findViewById(R.id.etxt_search);

        resultList = (RecyclerView) view.findViewById(R.id.view_results);

        // When the list gains focus, focus moves to its last focused child or to its first child,
        // so D-pad moves into the list land on an item.
        resultList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                View focused = resultList.getFocusedChild();
                if(focused == null){
                    focused = resultList.getChildAt(0);
                }
                if(focused != null && hasFocus){
                    focused.requestFocus();
                }
            }
        });

        searchInput.setOnEditorActionListener(editorActionListener);

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                SearchFragment.this
                        .dataProvider.onQueryChanged(searchInput.getText().toString());

                if (resultList.getAdapter() == null) {
                    resultList.setAdapter(dataProvider.getResultAdapter());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Posted so that focus and the keyboard are requested after the view is attached.
        searchInput.post(new Runnable() {

            @Override
            public void run() {
                searchInput.requestFocus();
                final InputMethodManager methodManager = (InputMethodManager) searchInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                if (methodManager != null) {
                    methodManager.showSoftInput(searchInput, 0);
                }
            }
        });

        return view;
    }

    /**
     * Must be set before items are bound, since bindItem adds click handlers only when a listener
     * exists at bind time.
     */
    public void setListener(SearchFragment.ItemActionListener listener){
        this.listener = listener;
    }

    public void setDataProvider(SearchFragment.ResultDataProvider dataProvider){
        this.dataProvider = dataProvider;
    }

    @Override
    public void onDestroyView() {
        // Scroll listeners are removed before super.onDestroyView() runs.
        resultList.clearOnScrollListeners();
        super.onDestroyView();
    }

    public interface ItemActionListener{
        void onItemClick(View v, int pos);
        void onItemLongClick(View v, int pos);
    }

    /**
     * Being an inner class, it can only be created through a SearchFragment instance. channels
     * stays null until the first non-empty addChannels call.
     */
    public class ChannelResultAdapter extends RecyclerView.Adapter {

        private List<ChannelEntity> channels;

        private int selectedIndex = 0;

        private LayoutInflater inflater;

        public ChannelResultAdapter(Context context){
            this.inflater = LayoutInflater.from(context);
        }

        public ChannelViewHolder inflateHolder(ViewGroup parent, int viewType){
            return new ChannelViewHolder(inflater.inflate(R.layout.item_recycler, parent, false));
        }

        /**
         * Returns null for a negative position or one past the end.
         */
        public ChannelEntity getChannel(int position){
            if(position >= 0 && channels.size() > position){
                return channels.get(position);
            }
            return null;
        }

        /**
         * Keeps the list object, empties it, hides the label and redraws.
         */
        public void clearResults(){
            if(channels != null){
                channels.clear();
            }
            if(resultText != null){
                resultText.setVisibility(View.INVISIBLE);
            }
            notifyDataSetChanged();
        }

        /**
         * The icon string is parsed into a URI for the drawee view to load. The click handlers
         * read getLayoutPosition when clicked, so the index stays correct after items shift. The
         * long-click handler returns false, leaving the event unconsumed.
         */
        public void bindItem(final ChannelViewHolder holder, int position) {
            holder.titleView.setText(channels.get(position).getTitle());

            Uri uri = Uri.parse(channels.get(position).getIcon());
            holder.poster.setImageURI(uri);

            if(listener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition();
                        listener.onItemClick(holder.itemView, position);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        listener.onItemLongClick(holder.itemView, position);
                        return false;
                    }
                });
            }

        }

        /**
         * Appends the channels. A null or empty list adds nothing but still refreshes the view.
         * The label is shown when any results exist and is never hidden here.
         */
        public void addChannels(List<ChannelEntity> channels) {

            if (channels != null && !channels.isEmpty()) {

                if (this.channels == null) {
                    this.channels = new ArrayList<ChannelEntity>();
                }

                this.channels.addAll(channels);
            }

            if(resultText != null && this.channels != null && !this.channels.isEmpty()){
                resultText.setVisibility(View.VISIBLE);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return channels == null ? 0 : channels.size();
        }

        public class ChannelViewHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView poster;

            TextView titleView; // 频道名称文本

            /**
             * On focus the icon container scales to 1.2 over 250 ms and back to 1.0 when focus is
             * lost. The selected state follows focus, and pressing up from any item returns to the
             * search field.
             */
            public ChannelViewHolder(View rootView) {
                super(rootView);
                rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        ScaleAnimations.startScale(view.findViewById(R.id.flayout_icon), 250, b ? 1.2f : 1.0f, b ? 1.2f : 1.0f);
                        view.setSelected(b);
                    }
                });
                rootView.setNextFocusUpId(R.id.etxt_search);
                poster = (SimpleDraweeView) rootView.findViewById(R.id.img_poster);
                titleView = (TextView) rootView.findViewById(R.id.txt_title);
            }
        }

        /**
         * Binding and holder creation go through the public helpers above.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ChannelViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }
    }
}
