/*
 * Builds the country list once from a string array and keeps beside each CountryModel a
 * CountrySortToken with the name, full spelling and initials used for search. all_list holds every
 * country in sorted order, and show_list holds the rows that pass the current search. The adapter
 * and the click handler both read show_list, so positions refer to the filtered rows. A pick goes
 * back to the caller in the result Intent through ScreenSwitch.finish.
 */
package com.bradavan.zhilide.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.bean.CountryBean;
import com.bradavan.zhilide.country.CountryModel;
import com.bradavan.zhilide.country.CountrySortToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Country picker for the login, register and forgot-password screens. The list comes from
 * R.array.country_list ("name|+code|spelling"), sorted by spelling under its first letter, and can
 * be searched by name, spelling, initials or code. A pick returns RESULT_OK with "country_name" and
 * "country_number" (e.g. "+86"); back returns RESULT_CANCELED.
 */
public class CountryActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mEtSearch)
    EditText mEtSearch;
    @Bind(R.id.mLvCountry)
    ListView mLvCountry;
    /**
     * Set in getLayoutId; every later use of context relies on that having run.
     */
    private CountryActivity context;
    private List<CountryModel> all_list = new ArrayList<>();
    private List<CountryModel> show_list = new ArrayList<>();
    /**
     * Search data for each country, looked up by the model object itself.
     */
    private Map<CountryModel, CountrySortToken> tokens = new HashMap<>();
    private CountryAdapter adapter;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_country_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.select_country);
        for (String item : getResources().getStringArray(R.array.country_list)) {
            // The pipe is escaped because split takes a regular expression. With no third part the
            // name serves as the spelling; the second part must be present.
            String[] parts = item.split("\\|");
            String spell = parts.length > 2 ? parts[2] : parts[0];
            // For the spelling "zhong guo" the model gets "ZHONGGUO" and the token below gets
            // wholeSpell "zhongguo".
            CountryModel model = new CountryModel(parts[0], parts[1],
                    spell.replace(" ", "").toUpperCase(Locale.US));
            CountrySortToken token = new CountrySortToken();
            token.chName = parts[0];
            token.wholeSpell = spell.replace(" ", "").toLowerCase(Locale.US);
            // Words are split on spaces or hyphens and each adds its first letter, so "zhong guo"
            // appends "zg".
            for (String word : spell.split("[ -]+")) {
                token.simpleSpell += word.substring(0, 1).toLowerCase(Locale.US);
            }
            tokens.put(model, token);
            all_list.add(model);
        }
        // Sorting by the spelled key puts the countries in letter order, which the adapter's
        // letter headers depend on.
        Collections.sort(all_list, new Comparator<CountryModel>() {
            @Override
            public int compare(CountryModel lhs, CountryModel rhs) {
                return lhs.countrySortKey.compareTo(rhs.countrySortKey);
            }
        });
        show_list.addAll(all_list);
        adapter = new CountryAdapter();
        mLvCountry.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is trimmed and lower-cased to match the lower-case tokens, and each
                // keystroke filters again.
                search(s.toString().trim().toLowerCase(Locale.US));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered list, not all_list.
                CountryModel model = show_list.get(position);
                selectCountry(new CountryBean(model.countryName, model.simpleCountryNumber));
            }
        });
    }

    /**
     * Rebuilds show_list from all_list, so matches keep the sorted order. The name, spelling and
     * code match anywhere ("86" finds "+86"), but initials match only from their start. An empty
     * query matches every country and restores the full list.
     */
    private void search(String text) {
        show_list.clear();
        for (CountryModel model : all_list) {
            CountrySortToken token = tokens.get(model);
            if (token.chName.toLowerCase(Locale.US).contains(text) || token.wholeSpell.contains(text)
                    || token.simpleSpell.startsWith(text) || model.simpleCountryNumber.contains(text)) {
                show_list.add(model);
            }
        }
        // Without this the ListView keeps showing the old rows.
        adapter.notifyDataSetChanged();
    }

    private void selectCountry(CountryBean bean) {
        Intent intent = new Intent();
        intent.putExtra("country_name", bean.country);
        intent.putExtra("country_number", bean.num);
        ScreenSwitch.finish(context, intent, RESULT_OK);
    }

    @OnClick(R.id.mTvBack)
    public void onViewClicked(View view) {
        ScreenSwitch.finish(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind sets the bound view fields back to null.
        ButterKnife.unbind(context);
    }

    /**
     * A row shows its letter above it when it starts a new letter.
     */
    class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return show_list.size();
        }

        @Override
        public CountryModel getItem(int position) {
            return show_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.country_item, null);
            }
            CountryModel model = show_list.get(position);
            // Keys "AFUHAN", "AIJI" and "BAXI" show A on row 0, hide it on row 1 and show B on row
            // 2; this relies on show_list being sorted.
            String letter = model.countrySortKey.substring(0, 1);
            TextView mTvLetter = (TextView) convertView.findViewById(R.id.mTvLetter);
            mTvLetter.setText(letter);
            // Visibility is set every time because a recycled row keeps the visibility it had
            // before.
            mTvLetter.setVisibility(position == 0
                    || !show_list.get(position - 1).countrySortKey.startsWith(letter) ? View.VISIBLE : View.GONE);
            ((TextView) convertView.findViewById(R.id.mTvName)).setText(model.countryName);
            ((TextView) convertView.findViewById(R.id.mTvNumber)).setText(model.simpleCountryNumber);
            return convertView;
        }
    }
}
