/*
 * Keeps MainActivity's action bar title in step with the ViewPager's selected page. Only page
 * selection is used; the scroll callbacks have empty bodies.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import telvobex.in.status.ui.Activities.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
 public final MainActivity activity;
 public MainPageChangeListener(MainActivity activity) {
  this.activity = activity;
 }

 /**
  * Left empty: the title changes on selection only, not while a page is dragged part way.
  */
 @Override
 public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

 }

 /**
  * Empty on purpose; idle, dragging and settling states don't affect the title.
  */
 @Override
 public void onPageScrollStateChanged(int state) {

 }

 /**
  * Positions 0 to 5 each pass their section name to getSupportActionBar().setTitle(). Any other
  * position passes nothing, so the order must match the pager's pages.
  */
 @Override
 public void onPageSelected(int position) {
  switch (position) {
   case 0:
    activity.getSupportActionBar().setTitle("Latest");
    break;
   case 1:
    activity.getSupportActionBar().setTitle("Popular");
    break;
   case 2:
    activity.getSupportActionBar().setTitle("Follow");
    break;
   case 3:
    activity.getSupportActionBar().setTitle("Categories");
    break;

   case 4:
    activity.getSupportActionBar().setTitle("Favorites");
    break;

   case 5:
    activity.getSupportActionBar().setTitle("Downloads");
    break;
  }
 }

}
