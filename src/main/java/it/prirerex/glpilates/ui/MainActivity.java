/*
 * Shows the home categories in a list built in code and routes each tap. A free category opens its
 * exercise grid at once. A paid one first checks the stored purchase flag for its SKU and
 * otherwise starts a billing purchase. The billing listener stores a successful purchase and opens
 * the category, or shows a toast when no purchase was made.
 */
package it.prirerex.glpilates.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.PlayBilling;

import it.prirerex.glpilates.R;
import it.prirerex.glpilates.classes.Category;
import it.prirerex.glpilates.utils.Constants;
import it.prirerex.glpilates.utils.PrefsHelper;

import java.util.Arrays;
import java.util.List;

/**
 * The app's start: the home categories. The paid ones open only once their product is bought.
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener, PlayBilling.PurchaseListener {

    // In the order of Constants.EXERCISES_SKU.
    private static final List<String> PAID_ITEMS = Arrays.asList(Constants.SOFTBALL, Constants.ELASTIC);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        // getView adds the item's id as a drawable resource on the left of the row's text.
        listView.setAdapter(new ArrayAdapter<Category.CategoryItem>(this, android.R.layout.simple_list_item_1, Category.ITEMS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).id, 0, 0, 0);
                return view;
            }
        });
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String title = Category.ITEMS.get(position).content;
        // The position in PAID_ITEMS picks the SKU: for example, Constants.SOFTBALL gives 0 and so
        // EXERCISES_SKU[0], while -1 marks a free category.
        int paid = PAID_ITEMS.indexOf(title);
        if (paid >= 0 && !PrefsHelper.getSpecial(this, Constants.EXERCISES_SKU[paid])) {
            PlayBilling.purchase(this, Constants.EXERCISES_SKU[paid], this);
        } else {
            openCategory(title);
        }
    }

    @Override
    public void onPurchaseFinished(String sku, boolean purchased) {
        if (purchased) {
            PrefsHelper.setSpecial(this, sku, true);
            // Maps the SKU back to its title through the same index, so sku must be one of
            // Constants.EXERCISES_SKU.
            openCategory(PAID_ITEMS.get(Arrays.asList(Constants.EXERCISES_SKU).indexOf(sku)));
        } else {
            Toast.makeText(this, R.string.purchase_not_made, Toast.LENGTH_SHORT).show();
        }
    }

    private void openCategory(String title) {
        startActivity(new Intent(this, ExercisesActivity.class).putExtra(ExercisesFragment.ARG_ITEM_ID, title));
    }
}
