package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import telvobex.in.status.ui.Activities.MainActivity;

public class MainPageChangeListener implements ViewPager.j_2 {
 public final MainActivity activity;
 public MainPageChangeListener(MainActivity activity) {
  this.activity = activity;
 }

 /**
  * Only page selection does anything; the other two callbacks are left empty.
  */
 @Override
 public void a(int position, float positionOffset, int positionOffsetPixels) {

 }

 @Override
 public void a(int position) {

 }

 /**
  * Positions 0 to 5 each pass their section name to n().a(). Any other position passes nothing, so
  * the order must match the pager's pages.
  */
 @Override
 public void b(int position) {
  switch (position) {
   case 0:
    activity.n().a("Latest");
    break;
   case 1:
    activity.n().a("Popular");
    break;
   case 2:
    activity.n().a("Follow");
    break;
   case 3:
    activity.n().a("Categories");
    break;

   case 4:
    activity.n().a("Favorites");
    break;

   case 5:
    activity.n().a("Downloads");
    break;
  }
 }

}
