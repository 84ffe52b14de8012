/*
 * Shows a list of strings as styled rows: each row's text has every digit wrapped in a gray font
 * tag and each double space turned into a red padded dash, and is then parsed as HTML into a
 * TextView. The constructor snapshots the list into an array, which getView indexes by row
 * position.
 */
package com.obrovio.grid;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrovio.R;

import java.util.ArrayList;
import java.util.List;

/*
 * Class to create HTML formatted list hint.
 */
public class HtmlListAdapter<T> extends ArrayAdapter<String> {
    /**
     * Holds the list's elements as they were at construction and is the only source getView reads,
     * so items added to the adapter later are not rendered from here.
     */
    private String[] items;
 
    public HtmlListAdapter(Context context, int rid, List<String> objects) {
        super(context, rid, objects);
        items = new String[objects.size()];
        objects.toArray(items);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a missing row is inflated from the simple_row
        // layout.
        if (convertView == null) {
            // Inflate the row layout
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.simple_row, parent, false);
        }
 
        TextView textView = (TextView) convertView.findViewById(R.id.rowTextView);
        
        // List of replacements.
        ArrayList<ArrayList<String>> ral = new ArrayList<ArrayList<String>>();
        
        // Each pair holds the text to find at index 0 and its HTML replacement at index 1.
        ArrayList<String> czero = new ArrayList<String>();
        czero.add("0");
        czero.add("<font color='gray'>0</font>");
        ral.add(czero);
        
        ArrayList<String> cone = new ArrayList<String>();
        cone.add("1");
        cone.add("<font color='gray'>1</font>");
        ral.add(cone);
        
        ArrayList<String> ctwo = new ArrayList<String>();
        ctwo.add("2");
        ctwo.add("<font color='gray'>2</font>");
        ral.add(ctwo);
        
        ArrayList<String> cthree = new ArrayList<String>();
        cthree.add("3");
        cthree.add("<font color='gray'>3</font>");
        ral.add(cthree);
        
        ArrayList<String> cfour = new ArrayList<String>();
        cfour.add("4");
        cfour.add("<font color='gray'>4</font>");
        ral.add(cfour);
        
        ArrayList<String> cfive = new ArrayList<String>();
        cfive.add("5");
        cfive.add("<font color='gray'>5</font>");
        ral.add(cfive);
        
        ArrayList<String> csix = new ArrayList<String>();
        csix.add("6");
        csix.add("<font color='gray'>6</font>");
        ral.add(csix);
        
        ArrayList<String> cseven = new ArrayList<String>();
        cseven.add("7");
        cseven.add("<font color='gray'>7</font>");
        ral.add(cseven);
        
        ArrayList<String> ceight = new ArrayList<String>();
        ceight.add("8");
        ceight.add("<font color='gray'>8</font>");
        ral.add(ceight);
        
        ArrayList<String> cnine = new ArrayList<String>();
        cnine.add("9");
        cnine.add("<font color='gray'>9</font>");
        ral.add(cnine);
        
        // Runs after all the digit pairs, so the zeros in its own color value are not grayed by
        // the "0" pair.
        ArrayList<String> cspace = new ArrayList<String>();
        cspace.add("  ");
        cspace.add("<font color='#FF0000'>   -   </font>");
        ral.add(cspace);
        
        String html = items[position];
        
        int len = ral.size();
        // Order matters: no digit replacement contains another digit, and the space entry comes
        // last, so no replacement is rewritten by a later one. Example: "A1  B" becomes "A<font
        // color='gray'>1</font><font color='#FF0000'>   -   </font>B"; three spaces give one red
        // dash plus one plain space, since String.replace matches from left to right without
        // overlap.
        for(int i=0; i<len; i++) {
        	String t = ral.get(i).get(0);
        	String r = ral.get(i).get(1);
        	html = html.replace(t, r);
        }
        
        // Html.fromHtml turns the font tags into color spans, so the TextView shows colors rather
        // than markup.
        Spanned text = Html.fromHtml(html);
        
        textView.setText(text);
 
        return convertView;
    }

}
