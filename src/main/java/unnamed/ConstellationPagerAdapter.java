/*
 * Feeds a ViewPager five ConstellationFragment pages for one sign, one per entry in TITLES.
 * setConstellation swaps the sign. getItemId and getItemPosition make the pager drop the old pages
 * and build fresh ones for the new sign.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivinex.fortune.constellation.ConstellationFragment;

/**
 * One fortune page a period of the chosen sign; the categories are those of
 * ConstellationViewModel.
 */
public class ConstellationPagerAdapter extends FragmentPagerAdapter {
    /**
     * The page position is passed to ConstellationFragment as its period index: 0 today, 1
     * tomorrow, 2 this week, 3 next week, 4 this month.
     */
    private static final String[] TITLES = {"今日", "明日", "本周", "下周", "本月"};
    private Constellation constellation = Constellation.ARIES;

    public ConstellationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setConstellation(Constellation constellation) {
        this.constellation = constellation;
        // This makes the pager ask for positions again, and POSITION_NONE then removes every page.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return ConstellationFragment.newInstance(position, constellation.name);
    }

    @Override
    public long getItemId(int position) {
        // Ids differ per sign so FragmentPagerAdapter does not reuse a cached fragment from
        // another sign; for example, TAURUS (ordinal 1) page 2 gets id 1*5+2 = 7.
        return constellation.ordinal() * TITLES.length + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed on each notifyDataSetChanged, so all five are rebuilt.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
