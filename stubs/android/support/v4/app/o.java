// Stand-in for support-v4's minified name of android.support.v4.app.FragmentPagerAdapter, with its
// minified members: a(position) = getItem, b() = getCount, b(position) = getPageTitle.
package android.support.v4.app;

public abstract class o extends FragmentPagerAdapter {

    public o(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract Fragment a(int position);

    public abstract int b();

    public CharSequence b(int position) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return b(position);
    }
}
