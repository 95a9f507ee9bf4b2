/*
 * Shows a month as a grid and lets the user pick days by touching and dragging across cells.
 * DragTouchListener records the pointer in static touchX/touchY, getMidPositionsUntil turns each
 * move into the ordered cells crossed, and onDaySelection maps each cell to a day of the
 * presenter's month and notifies the listener when that day passes isInRange against primary and
 * secondary. Month and range are mirrored into the adapter, and grid height is refitted in delayed
 * passes until it stops changing. The static fields are shared by every CalendarView instance.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.selletra.z41.AppContext;

import java.util.ArrayList;

public abstract class CalendarView
    extends BaseWidget
{
    private final Context context;
    private CalendarGridAdapter adapter;
    private MonthDisplayHelper monthHelper;
    private final DragTouchListener touchListener;
    /**
     * Cleared after each notification and on finger up; a non-null value with the same day number
     * suppresses a repeat notification.
     */
    public static SimpleDate selectedDay;
    private GridView gridView;
    public static boolean dragging;
    /**
     * A touchX of -1 means there is no previous pointer position, so no gesture is in progress.
     */
    public static int touchX = -1;
    public static int touchY = -1;
    /**
     * Starts at -1 so the first height pass always differs and schedules a confirming pass.
     */
    private int lastHeight = -1;

    public CalendarView(Context context, YearMonth presenter, final boolean sunday, final SimpleDate selection)
    {
        super(presenter);
        this.context = context;
        this.adapter = new CalendarGridAdapter(context, presenter, getPrimary(), getSecondary(), sunday, selection);
        this.monthHelper = new MonthDisplayHelper(presenter.getYear(), presenter.getMonth());
        this.touchListener = new DragTouchListener();
        this.lastHeight = -1;
    }

    // Collects the grid cells crossed between the previous and the current touch point
    private static ArrayList getMidPositionsUntil(final CalendarView calendarView, final int x, final int y) {
        // An empty list means the pointer is still in the same cell as before. Without a previous
        // point only the target is returned; otherwise seven points at 1/8 steps along the segment
        // are sampled, so from (0,0) to (80,0) they are x=10..70. Only consecutive repeats are
        // dropped, and -1 (no cell under a point) can appear, which onDaySelection rejects.
        final int targetPosition = calendarView.gridView.pointToPosition(x, y);
        int lastTouchPosition = -1;
        if (CalendarView.touchX != -1) {
            lastTouchPosition = calendarView.gridView.pointToPosition(CalendarView.touchX, CalendarView.touchY);
        }
        final ArrayList<Integer> list = new ArrayList<Integer>();
        if (targetPosition != lastTouchPosition) {
            int lastAdded = -1;
            int insertIndex = 0;
            for (int step = 1; step < 8; ++step) {
                if (CalendarView.touchX == -1) {
                    list.add(0, targetPosition);
                    return list;
                }
                int startX = CalendarView.touchX;
                final int midX = startX + (x - startX) * step / 8;
                int startY = CalendarView.touchY;
                final int midY = startY + (y - startY) * step / 8;
                final int midPosition = calendarView.gridView.pointToPosition(midX, midY);
                if (midPosition != lastAdded) {
                    list.add(insertIndex, midPosition);
                    ++insertIndex;
                    lastAdded = midPosition;
                    String message = "getMidPositionsUntil: added midposition: " + midPosition;
                }
            }
            if (targetPosition != lastAdded) {
                list.add(insertIndex, targetPosition);
            }
        }
        return list;
    }

    private static void onDaySelection(final CalendarView calendarView, final int position) {
        // A MonthDisplayHelper built from year and month lays weeks out from Sunday, so this is
        // the Sunday-first cell of day 1; Monday-first grids move it one left, and a month
        // starting on Sunday wraps from -1 to 6.
        int firstCell = calendarView.monthHelper.getRowOf(1) * 7 + calendarView.monthHelper.getColumnOf(1);
        if (!calendarView.adapter.sundayFirst && --firstCell == -1) {
            firstCell = 6;
        }
        // Cells in [firstCell, endCell) are days of the month; e.g. firstCell 2 maps position 2 to
        // day 1 and position 31 to day 30, while blank cells and -1 return early.
        final int endCell = firstCell + calendarView.monthHelper.getNumberOfDaysInMonth();
        if (position < firstCell || position >= endCell) {
            return;
        }
        final SimpleDate simpleDate = calendarView.getPresenter().atDay(position + 1 - firstCell);
        if (simpleDate.isInRange(calendarView.getPrimary(), calendarView.getSecondary())) {
            String message = "onDaySelection: day: " + simpleDate;
        } else {
            return;
        }
        if (CalendarView.selectedDay == null || simpleDate.getDay() != CalendarView.selectedDay.getDay()) {
            calendarView.notifyListener(simpleDate);
            CalendarView.selectedDay = null;
        }
    }

    /**
     * Sizes the grid to six rows of column-width cells plus 20 px, e.g. 150 px columns give 920
     * px, but only when that fits the screen height. Column width can change after the new layout,
     * so each changed height schedules another pass, stopping once two passes agree.
     */
    private void adjustGridHeight() {
        new StringBuilder("forceLayoutHeight: getLastVisiblePosition:").append(this.gridView.getLastVisiblePosition()).append(", gridView.getAdapter().getCount() - 1:").append(this.gridView.getAdapter().getCount() - 1).toString();
        if (this.gridView.getLastVisiblePosition() < this.gridView.getAdapter().getCount()) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            AppContext.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final int screenHeight = displayMetrics.heightPixels;
            final int initialHeight = screenHeight * 55 / 100;
            final int sdkVersion = Build.VERSION.SDK_INT;
            String convertMessage = "forceLayoutHeight: CONVERTING initial heigt (55%) " + initialHeight + " to...";
            final int newHeight = this.gridView.getColumnWidth() * 6 + 20;
            final int measuredHeight = this.gridView.getMeasuredHeight();
            if (newHeight < screenHeight) {
                new StringBuilder("******> forceLayoutHeight: height: ").append(measuredHeight).append(", incHeight: ").append(newHeight).append(", newHeight: ").append(newHeight).append(", gridView.getLastVisiblePosition(): ").append(this.gridView.getLastVisiblePosition()).append(", cells: ").append(this.gridView.getAdapter().getCount()).toString();
                this.gridView.getLayoutParams().height = newHeight;
                this.gridView.requestLayout();
                if (this.lastHeight != newHeight) {
                    this.lastHeight = newHeight;
                    this.scheduleHeightAdjust();
                }
            }
        }
    }

    /**
     * Only stores the grid and refreshes; call it before setAdapter2, which attaches the adapter
     * only when a grid is already set.
     */
    public void setGridView(GridView gridView) {
        this.gridView = gridView;
        this.refresh();
    }

    @Override
    public void setPresenter(final YearMonth presenter) {
        // Rebuilt so that onDaySelection maps cells with the new month's first weekday and length.
        this.monthHelper = new MonthDisplayHelper(presenter.getYear(), presenter.getMonth());
        this.adapter.setMonth(presenter);
        super.setPresenter(presenter);
    }

    public void setAdapter2(final CalendarGridAdapter adapter) {
        this.adapter = adapter;
        if (this.gridView != null) {
            this.gridView.setAdapter(adapter);
        }
    }

    @Override
    public void setSecondary(final SimpleDate secondary) {
        super.setSecondary(secondary);
        this.adapter.setRangeEnd(secondary);
    }

    @Override
    public void setPrimary(final SimpleDate primary) {
        super.setPrimary(primary);
        this.adapter.setRangeStart(primary);
    }

    @Override
    public void refresh() {
        final CalendarGridAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public CalendarGridAdapter getAdapter() {
        return this.adapter;
    }

    public Context getContext() {
        return this.context;
    }

    public DragTouchListener getTouchListener() {
        return this.touchListener;
    }

    public GridView getGridView() {
        return this.gridView;
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called on a thread that has
     * one, normally the UI thread; the pass runs 20 ms later.
     */
    public void scheduleHeightAdjust() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustGridHeight();
            }
        }, 20L);
    }

    public class DragTouchListener implements View.OnTouchListener
    {
        /**
         * Cell under the pointer at the end of the previous move, -1 after finger up; a move skips
         * crossed cells equal to it, so the cell that ended one move is not selected again at the
         * start of the next.
         */
        private int lastPosition;

        public DragTouchListener() {
            this.lastPosition = -1;
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent motionEvent) {
            // Action 0 is ACTION_DOWN, which skips straight to recording the start point; 2 is
            // ACTION_MOVE and 1 is ACTION_UP.
            if (motionEvent.getAction() != 0) {
                if (motionEvent.getAction() == 2) {
                    CalendarView.dragging = true;
                    final ArrayList<Integer> midPositionsUntil = CalendarView.getMidPositionsUntil(CalendarView.this, (int)motionEvent.getX(), (int)motionEvent.getY());
                    for (int i = 0; i < midPositionsUntil.size(); ++i) {
                        final int position = midPositionsUntil.get(i);
                        if (this.lastPosition != position) {
                            CalendarView.onDaySelection(CalendarView.this, position);
                        }
                    }
                    // Falls through afterwards so the current point becomes the start of the next
                    // move's segment.
                    this.lastPosition = CalendarView.this.getGridView().pointToPosition((int)motionEvent.getX(), (int)motionEvent.getY());
                }
                else {
                    // Finger up resets the gesture; other actions such as cancel return without
                    // resetting or recording the point.
                    if (motionEvent.getAction() == 1) {
                        this.lastPosition = -1;
                        CalendarView.selectedDay = null;
                        CalendarView.dragging = false;
                        CalendarView.touchX = -1;
                        CalendarView.touchY = -1;
                    }
                    return true;
                }
            }
            CalendarView.touchX = (int)motionEvent.getX();
            CalendarView.touchY = (int)motionEvent.getY();
            return true;
        }
    }
}
