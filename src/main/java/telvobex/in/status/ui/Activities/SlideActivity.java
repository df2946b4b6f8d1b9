/*
 * Runs a one-time intro carousel of seven slides and then routes the user onward. Next, Done, Skip
 * and a tap on the last slide all share the same routing rule. On Android M and later, a missing
 * write-storage grant sends the user to PermissionActivity; otherwise they go to MainActivity.
 * Below M, the first exit opens LanguageActivity and stores a flag, so later exits go to
 * MainActivity. Each exit finishes this activity after starting the next one.
 */
package telvobex.in.status.ui.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;

import app.status.core.adapters.SlideAdapter;
import app.storage.PreferenceStore;
import app.status.core.ui.transformers.SlidePageTransformer;

import telvobex.in.status.R;
import telvobex.in.status.ui.view.ClickableViewPager;

import java.util.ArrayList;
import java.util.List;

public class SlideActivity extends AppCompatActivity {

    public TextView
            textViewNextDone;
    public LinearLayout
            nextLayout,
            skipLayout;

    public ViewPagerIndicator
            pagerIndicator;
    public ClickableViewPager
            slideViewPager;

    public SlideAdapter slideAdapter;

    /**
     * Only the size and order of this list drive navigation: the last index (size − 1, here 6) is
     * the Done page. The values themselves go only to SlideAdapter.
     */
    public List<Integer>
            slideNumbers = new ArrayList<>();

    /**
     * Used only on the pre-M path, to remember that the language screen has already been shown.
     */
    public PreferenceStore preferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);

        preferences = new PreferenceStore(getApplicationContext());

        slideNumbers.add(1);
        slideNumbers.add(2);
        slideNumbers.add(3);
        slideNumbers.add(4);
        slideNumbers.add(5);
        slideNumbers.add(6);
        slideNumbers.add(7);


        textViewNextDone = findViewById(R.id.text_view_next_done);
        nextLayout = findViewById(R.id.linear_layout_next);
        skipLayout = findViewById(R.id.linear_layout_skip);

        pagerIndicator = findViewById(R.id.view_pager_indicator);
        slideViewPager = findViewById(R.id.view_pager_slide);

        // The adapter builds one page per entry in slideNumbers, so adding or removing entries
        // changes the page count and where Done appears.
        slideAdapter = new SlideAdapter(getApplicationContext(), slideNumbers);

        slideViewPager.setAdapter(slideAdapter);
        // Keeps one page on each side of the current one built, so the neighbour is ready when the
        // user swipes.
        slideViewPager.setOffscreenPageLimit(1);

        // False keeps the normal drawing order while SlidePageTransformer animates pages during a
        // swipe.
        slideViewPager.setPageTransformer(false, new SlidePageTransformer(this));

        slideViewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any slide but the last advances by one on tap. With seven slides, taps on
                // positions 0 to 5 move forward, and a tap on position 6 falls to the exit below.
                if (position < slideNumbers.size() - 1) {
                    slideViewPager.setCurrentItem(position + 1);
                } else {

                    Intent intent;

                    // Runtime permissions exist only from API 23 (M). Older devices grant them at
                    // install, so they skip the check and go to the language flow.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // A missing write-storage grant sends the user to PermissionActivity
                        // whatever the rationale check returns. Once granted, the user goes
                        // straight to MainActivity and the language flag is not touched.
                        if (ContextCompat.checkSelfPermission(SlideActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(SlideActivity.this, Manifest.permission.READ_CONTACTS)) {
                                intent = new Intent(getApplicationContext(), PermissionActivity.class);
                            } else {
                                intent = new Intent(getApplicationContext(), PermissionActivity.class);
                            }

                        } else {
                            intent = new Intent(SlideActivity.this, MainActivity.class);
                        }
                    } else {

                        // SET FIRST LANGUAGE SCREEN
                        if (!preferences.getString("first_lang_set").equals("true")) {
                            // The flag is committed before navigating, so only the first pre-M
                            // exit reaches LanguageActivity.
                            preferences.editor.putString("first_lang_set", "true");
                            preferences.editor.commit();
                            intent = new Intent(getApplicationContext(), LanguageActivity.class);
                        } else {
                            intent = new Intent(SlideActivity.this, MainActivity.class);
                        }
                    }

                    // Finishing after the start removes the slides from the back stack, so Back
                    // from the next screen does not return here. overridePendingTransition must
                    // follow startActivity to apply to that switch.
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                }
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On pages 0 to 5 this advances one page. On page 6, setting item 7 has no page to
                // show, so the pager stays put and the exit below runs instead.
                int current = slideViewPager.getCurrentItem();
                if (current < slideNumbers.size()) {
                    slideViewPager.setCurrentItem(current + 1);
                }

                // Tested on the page Next was tapped on, so the last slide shows DONE first and
                // only a tap on DONE leaves.
                if (current + 1 == slideNumbers.size()) {


                    Intent intent;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (ContextCompat.checkSelfPermission(SlideActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(SlideActivity.this, Manifest.permission.READ_CONTACTS)) {
                                intent = new Intent(getApplicationContext(), PermissionActivity.class);
                            } else {
                                intent = new Intent(getApplicationContext(), PermissionActivity.class);
                            }

                        } else {
                            intent = new Intent(SlideActivity.this, MainActivity.class);
                        }
                    } else {

                        // SET FIRST LANGUAGE SCREEN
                        if (!preferences.getString("first_lang_set").equals("true")) {
                            preferences.editor.putString("first_lang_set", "true");
                            preferences.editor.commit();
                            intent = new Intent(getApplicationContext(), LanguageActivity.class);
                        } else {
                            intent = new Intent(SlideActivity.this, MainActivity.class);
                        }
                    }


                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                }
            }
        });

        slideViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the button label in step with swipes as well as taps. With seven slides,
                // only position 6 gives 6 + 1 == 7 and shows DONE.
                if (position + 1 == slideNumbers.size())
                    textViewNextDone.setText("DONE");
                else
                    textViewNextDone.setText("NEXT");
            }
        });

        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent;

                // Skip leaves from any page, using the same routing and pre-M language flag as
                // Done.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(SlideActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(SlideActivity.this, Manifest.permission.READ_CONTACTS)) {
                            intent = new Intent(getApplicationContext(), PermissionActivity.class);
                        } else {
                            intent = new Intent(getApplicationContext(), PermissionActivity.class);
                        }

                    } else {
                        intent = new Intent(SlideActivity.this, MainActivity.class);
                    }
                } else {

                    // SET FIRST LANGUAGE SCREEN
                    if (!preferences.getString("first_lang_set").equals("true")) {
                        preferences.editor.putString("first_lang_set", "true");
                        preferences.editor.commit();
                        intent = new Intent(getApplicationContext(), LanguageActivity.class);
                    } else {
                        intent = new Intent(SlideActivity.this, MainActivity.class);
                    }
                }


                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
            }
        });

        // Turning off clipping lets pages draw into the pager's padding area instead of being cut
        // at its inner edge. A zero margin leaves no gap between pages.
        slideViewPager.setClipToPadding(false);
        slideViewPager.setPageMargin(0);


        // Bound after the adapter is set, so the indicator's dots follow the pager's pages.
        pagerIndicator.setupWithViewPager(slideViewPager);

    }
}
