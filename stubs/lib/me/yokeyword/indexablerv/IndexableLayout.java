// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv.IndexableLayout).
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * A RecyclerView showing the header adapters' rows, then the adapter's entities grouped by index
 * letter (A-Z, then "#"), each group under a title row; a letter bar on the right scrolls to a
 * group.
 */
public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;
    private static Object sHanLatin;

    private final RecyclerView mRecyclerView;
    private final LinearLayout mIndexBar;
    private TextView mOverlay;
    private IndexableAdapter mAdapter;
    private final List<IndexableHeaderAdapter> mHeaders = new ArrayList<>();
    private final List<Row> mRows = new ArrayList<>();
    /** Index-bar letters and the adapter position each one scrolls to. */
    private final List<String> mLetters = new ArrayList<>();
    private final List<Integer> mLetterPositions = new ArrayList<>();

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(new RowAdapter());
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        mIndexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onIndexBarTouch(event);
                return true;
            }
        });
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        mHeaders.add(adapter);
        adapter.mLayout = this;
        rebuild();
    }

    /**
     * Shows the touched letter large in the centre while the index bar is touched.
     */
    public void setOverlayStyle_Center() {
        if (mOverlay != null) {
            return;
        }
        int size = dp(80);
        mOverlay = new TextView(getContext());
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        mOverlay.setBackgroundColor(0x99000000);
        mOverlay.setVisibility(GONE);
        addView(mOverlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    /**
     * Only mode 0 (fast: by first letter) is used; entities keep their order inside a group.
     */
    public void setCompareMode(int mode) {
    }

    /** Regroups the adapter's entities and redraws the list and the index bar. */
    void rebuild() {
        mRows.clear();
        mLetters.clear();
        mLetterPositions.clear();
        for (IndexableHeaderAdapter header : mHeaders) {
            addLetter(header.mIndex);
            if (header.mIndexTitle != null && mAdapter != null) {
                mRows.add(new Row(TYPE_TITLE, header.mIndexTitle, null, -1, null));
            }
            for (Object entity : header.mDatas) {
                mRows.add(new Row(header.getItemViewType(), null, entity, -1, header));
            }
        }
        if (mAdapter != null) {
            Map<String, List<Integer>> groups = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    if (a.equals(b)) {
                        return 0;
                    }
                    return "#".equals(a) ? 1 : "#".equals(b) ? -1 : a.compareTo(b);
                }
            });
            List<?> datas = mAdapter.mDatas;
            for (int i = 0; i < datas.size(); i++) {
                // This stub only reads getFieldIndexBy and never calls setFieldIndexBy or
                // setFieldPinyinIndexBy, so any field those setters fill keeps the value the
                // caller gave it. The library passes each entity its converted pinyin through
                // those setters while it groups.
                String letter = letterOf(((IndexableEntity) datas.get(i)).getFieldIndexBy());
                List<Integer> group = groups.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(letter, group);
                }
                group.add(i);
            }
            for (Map.Entry<String, List<Integer>> e : groups.entrySet()) {
                addLetter(e.getKey());
                mRows.add(new Row(TYPE_TITLE, e.getKey(), null, -1, null));
                for (int i : e.getValue()) {
                    mRows.add(new Row(TYPE_CONTENT, null, datas.get(i), i, null));
                }
            }
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();

        mIndexBar.removeAllViews();
        for (String letter : mLetters) {
            TextView tv = new TextView(getContext());
            tv.setText(letter);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(0xff666666);
            tv.setPadding(dp(6), dp(1), dp(6), dp(1));
            mIndexBar.addView(tv);
        }
    }

    private void addLetter(String letter) {
        if (letter != null) {
            mLetters.add(letter);
            mLetterPositions.add(mRows.size());
        }
    }

    private void onIndexBarTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mOverlay != null) {
                mOverlay.setVisibility(GONE);
            }
            return;
        }
        for (int i = 0; i < mIndexBar.getChildCount(); i++) {
            View child = mIndexBar.getChildAt(i);
            if (event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
                int position = mLetterPositions.get(i);
                RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
                } else {
                    mRecyclerView.scrollToPosition(position);
                }
                if (mOverlay != null) {
                    mOverlay.setText(mLetters.get(i));
                    mOverlay.setVisibility(VISIBLE);
                }
                return;
            }
        }
    }

    /**
     * Upper-case first letter of the field, or its pinyin initial for a Chinese character (where
     * the platform has a Han-Latin transliterator), else "#".
     */
    private static String letterOf(String field) {
        if (field == null || field.isEmpty()) {
            return "#";
        }
        String first = field.substring(0, 1);
        // Below API 29, a first character that is not a Latin letter is never transliterated, so a
        // Chinese name falls into the "#" group here. The library turns Chinese characters into
        // pinyin at any API level.
        if (!first.matches("[A-Za-z]") && Build.VERSION.SDK_INT >= 29) {
            if (sHanLatin == null) {
                sHanLatin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            String latin = ((android.icu.text.Transliterator) sHanLatin).transliterate(first);
            first = latin.isEmpty() ? first : latin.substring(0, 1);
        }
        first = first.toUpperCase(Locale.ROOT);
        return first.matches("[A-Z]") ? first : "#";
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private static class Row {
        final int type;
        final String title;
        final Object entity;
        final int originalPosition;
        final IndexableHeaderAdapter header;

        Row(int type, String title, Object entity, int originalPosition, IndexableHeaderAdapter header) {
            this.type = type;
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
            this.header = header;
        }
    }

    @SuppressWarnings("unchecked")
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder;
            if (viewType == TYPE_CONTENT) {
                holder = mAdapter.onCreateContentViewHolder(parent);
            } else {
                IndexableHeaderAdapter header = null;
                for (IndexableHeaderAdapter h : mHeaders) {
                    if (h.getItemViewType() == viewType) {
                        header = h;
                    }
                }
                holder = header.onCreateContentViewHolder(parent);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRowClick(v, holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = mRows.get(position);
            if (row.type == TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
            } else if (row.type == TYPE_CONTENT) {
                mAdapter.onBindContentViewHolder(holder, (IndexableEntity) row.entity);
            } else {
                row.header.onBindContentViewHolder(holder, row.entity);
            }
        }

        private void onRowClick(View v, int position) {
            if (position < 0 || position >= mRows.size()) {
                return;
            }
            Row row = mRows.get(position);
            if (row.type == TYPE_CONTENT) {
                if (mAdapter.mContentClickListener != null) {
                    mAdapter.mContentClickListener.onItemClick(v, row.originalPosition, position, row.entity);
                }
            } else if (row.header != null && row.header.mHeaderClickListener != null) {
                row.header.mHeaderClickListener.onItemClick(v, position, row.entity);
            }
        }
    }
}
