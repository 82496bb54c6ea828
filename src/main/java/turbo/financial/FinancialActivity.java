/*
 * Hosts five calculator fragments in a swipeable pager with a tab strip. The adapter creates each
 * fragment by position and takes its tab title from TITLES at the same index, so the switch and
 * TITLES must stay in the same order. setupWithViewPager then builds the tabs from those titles.
 */
package turbo.financial;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import turbo.tools.smarttools.R;

/** The financial calculators, one tab each. */
public class FinancialActivity extends AppCompatActivity {
    private static final String[] TITLES =
            {"Loan", "Compound Interest", "Fixed Deposit", "Discount & Tax", "Percentage"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 3 map to fixed calculators, and any other position, here only 4,
                // gets the percentage calculator.
                switch (position) {
                    case 0:
                        return new LoanCalc();
                    case 1:
                        return new CompoundInterestCalc();
                    case 2:
                        return new FDCalculator();
                    case 3:
                        return new DiscountandTaxCalc();
                    default:
                        return new PercentageCalc();
                }
            }

            @Override
            public int getCount() {
                // The page count comes from TITLES, so a title added without a matching case would
                // show another percentage page.
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
