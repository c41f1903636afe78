// Working replacement for the B4A runtime's ListViewWrapper, written from this project's callers:
// items of one or two lines (with a bitmap) styled by the list's item layouts, each carrying a
// value, raising eventName_itemclick and eventName_itemlongclick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Item> items = new ArrayList<>();
    private SingleLineLayout singleLineLayout;
    private TwoLinesLayout twoLinesLayout;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position).value;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return items.get(position).view(parent.getContext(), parent.getWidth());
        }
    };

    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        ListView list = getObject();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                ba.raiseEvent(list, this.eventName + "_itemclick", position, items.get(position).value));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            ba.raiseEvent(list, this.eventName + "_itemlongclick", position, items.get(position).value);
            return true;
        });
    }

    public static class SingleLineLayout {
        public final LabelWrapper Label;
        public int ItemHeight;

        SingleLineLayout(Context context, int itemHeight) {
            Label = label(context, 0, itemHeight, 18, Color.BLACK);
            ItemHeight = itemHeight;
        }

        public void setItemHeight(int height) {
            ItemHeight = height;
        }
    }

    public static class TwoLinesLayout extends SingleLineLayout {
        public final LabelWrapper SecondLabel;

        TwoLinesLayout(Context context) {
            super(context, Common.DipToCurrent(60));
            Label.setHeight(Common.DipToCurrent(35));
            SecondLabel = label(context, Common.DipToCurrent(35), Common.DipToCurrent(25), 14, Color.DKGRAY);
        }
    }

    private static LabelWrapper label(Context context, int top, int height, float size, int color) {
        LabelWrapper label = new LabelWrapper();
        label.setObject(new TextView(context));
        label.getObject().setLayoutParams(new BALayout.LayoutParams(0, top, 0, height));
        label.setTextSize(size);
        label.setTextColor(color);
        label.setGravity(Common.Gravity.CENTER_VERTICAL);
        return label;
    }

    public SingleLineLayout getSingleLineLayout() {
        if (singleLineLayout == null) {
            singleLineLayout = new SingleLineLayout(getObject().getContext(), Common.DipToCurrent(50));
        }
        return singleLineLayout;
    }

    public TwoLinesLayout getTwoLinesLayout() {
        if (twoLinesLayout == null) {
            twoLinesLayout = new TwoLinesLayout(getObject().getContext());
        }
        return twoLinesLayout;
    }

    public void AddSingleLine2(CharSequence text, Object value) {
        add(new Item(getSingleLineLayout(), text, null, null, value));
    }

    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
        add(new Item(getTwoLinesLayout(), text1, text2, null, value));
    }

    /** Two lines beside the bitmap, which takes a square of the item's height at the left. */
    public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
        add(new Item(getTwoLinesLayout(), text1, text2, bitmap, value));
    }

    private void add(Item item) {
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void setScrollingBackgroundColor(int color) {
        getObject().setCacheColorHint(color);
    }

    private static class Item {
        final SingleLineLayout layout;
        final CharSequence text1;
        final CharSequence text2;
        final Bitmap bitmap;
        final Object value;

        Item(SingleLineLayout layout, CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
            this.layout = layout;
            this.text1 = text1;
            this.text2 = text2;
            this.bitmap = bitmap;
            this.value = value;
        }

        View view(Context context, int width) {
            BALayout row = new BALayout(context);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layout.ItemHeight));
            int left = 0;
            if (bitmap != null) {
                ImageView image = new ImageView(context);
                image.setImageBitmap(bitmap);
                row.addView(image, new BALayout.LayoutParams(0, 0, layout.ItemHeight, layout.ItemHeight));
                left = layout.ItemHeight;
            }
            row.addView(copy(context, layout.Label, text1), new BALayout.LayoutParams(left,
                    layout.Label.getTop(), width - left, layout.Label.getHeight()));
            if (text2 != null) {
                LabelWrapper second = ((TwoLinesLayout) layout).SecondLabel;
                row.addView(copy(context, second, text2), new BALayout.LayoutParams(left, second.getTop(),
                        width - left, second.getHeight()));
            }
            return row;
        }

        private static TextView copy(Context context, LabelWrapper template, CharSequence text) {
            TextView source = template.getObject();
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(source.getTextColors());
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, source.getTextSize());
            view.setTypeface(source.getTypeface());
            view.setGravity(source.getGravity());
            return view;
        }
    }
}
