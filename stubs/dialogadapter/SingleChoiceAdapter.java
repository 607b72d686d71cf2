package dialogadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * Stands in for the COUI dialog list adapter: one row per entry, with an optional summary line,
 * and the entries given in checked drawn as chosen. Rows use the given layout when it holds a
 * android.R.id.text1, else the platform single- or multiple-choice row.
 */
public class SingleChoiceAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutRes;
    private final CharSequence[] items;
    private final CharSequence[] summaries;
    private final boolean[] checked;
    private final boolean multiple;

    public SingleChoiceAdapter(Context context, int layoutRes, CharSequence[] items, CharSequence[] summaries,
            boolean[] checked, boolean multiple) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items;
        this.summaries = summaries;
        this.checked = checked;
        this.multiple = multiple;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(layoutRes, parent, false);
            if (row.findViewById(android.R.id.text1) == null) {
                row = inflater.inflate(multiple ? android.R.layout.simple_list_item_multiple_choice
                        : android.R.layout.simple_list_item_single_choice, parent, false);
            }
        }
        TextView title = row.findViewById(android.R.id.text1);
        CharSequence text = items[position];
        if (summaries != null && position < summaries.length && summaries[position] != null) {
            text = text + "\n" + summaries[position];
        }
        title.setText(text);
        boolean isChecked = checked != null && position < checked.length && checked[position];
        if (title instanceof Checkable) {
            ((Checkable) title).setChecked(isChecked);
        } else if (row instanceof Checkable) {
            ((Checkable) row).setChecked(isChecked);
        }
        return row;
    }
}
