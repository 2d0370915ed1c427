/*
 * Fills the ticket sub-cell row from a TicketListViewItem.TicketSubCell and forwards taps on the
 * row's root to TicketListViewModel.onSubCellClick. Each setter stores its variable, sets a bit in
 * mDirtyFlags (0x1 sub-cell, 0x2 view model; invalidateAll uses 0x4) and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, then writes texts, colors,
 * visibilities, the root background and the ticket-type icon. Higher bits are set only on a local
 * copy during one pass, to record which branch of a condition was taken so later steps read only
 * what that branch needs. A view-model change alone redraws nothing, because the view model is
 * read only when a tap arrives.
 */
package jp.soltara.tixpluslib.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.generated.callback.OnClickListener;
import jp.soltara.tixpluslib.ticket.BindingAdapters;
import jp.soltara.tixpluslib.ticket.list.TicketListViewItem;
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel;

public class IncludeTicketSubCellBindingImpl extends IncludeTicketSubCellBinding implements OnClickListener.Listener {

  /**
   * This row has no nested binding layouts, so mapBindings gets no include table.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views that have an id but no binding expression get slots 17 to 20 of the 21-slot bindings
   * array. Slots 0 to 16 hold the views that carry bindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.date_information, 17);
    sViewsWithIds.put(R.id.separation_line1, 18);
    sViewsWithIds.put(R.id.see_ticket, 19);
    sViewsWithIds.put(R.id.arrow_img, 20);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Slot 8 container with no public field, like the root mboundView0 at slot 0. executeBindings
   * removes it with GONE when the end date's day is an empty string.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView8;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback18;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  /**
   * mapBindings walks root once and collects 21 views into an array indexed by slot, which the
   * private constructor unpacks.
   */
  public IncludeTicketSubCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  /**
   * Casts each slot to the type the base constructor expects, in the base parameter order; for
   * example, slot 20 becomes arrowImg and slot 9 becomes year2. The local field count is 0 because
   * no observable fields are watched.
   */
  private IncludeTicketSubCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[20]
        , (android.widget.LinearLayout) bindings[17]
        , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[2]
        , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[10]
        , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[3]
        , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[11]
        , (android.widget.ImageView) bindings[16]
        , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[5]
        , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[13]
        , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[19]
        , (android.view.View) bindings[18]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[6]
        , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[7]
        , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[15]
        , (android.widget.ImageView) bindings[14]
        , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[12]
        , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[1]
        , (jp.soltara.tixpluslib.ticket.TextViewWrap) bindings[9]
        );
    // Tags are needed only to find views during mapping; each bound view's tag is reset to null
    // afterwards.
    this.day1.setTag(null);
    this.day2.setTag(null);
    this.dayOfWeek1.setTag(null);
    this.dayOfWeek2.setTag(null);
    this.dottedLine.setTag(null);
    this.labelStart1.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
    this.mboundView8.setTag(null);
    this.seatName.setTag(null);
    this.startTime.setTag(null);
    this.startTime1.setTag(null);
    this.termMark.setTag(null);
    this.ticketCount.setTag(null);
    this.ticketIconRoot.setTag(null);
    this.venue.setTag(null);
    this.year1.setTag(null);
    this.year2.setTag(null);
    // Stores this binding on the root so a later bind on the same root can find it.
    setRootTag(root);
    // listeners
    mCallback18 = new OnClickListener(this, 1);
    // Replaces the all-ones initial flags with 0x4, so the first executeBindings writes every view
    // and attaches the click listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone passes both the 0x5 and 0x4 tests in executeBindings, so the next pass rereads
        // the sub-cell and reattaches the listener.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit left over, including one set by a setter after the last pass, means the views
        // are stale.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Routes a BR id to its typed setter and returns false for ids this layout does not declare. A
   * value of the wrong type fails the cast with ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.ticketSubCell == variableId) {
      setTicketSubCell((TicketListViewItem.TicketSubCell) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((TicketListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTicketSubCell(@Nullable TicketListViewItem.TicketSubCell TicketSubCell) {
    this.mTicketSubCell = TicketSubCell;
    synchronized(this) {
      // executeBindings redraws every view whenever 0x1 or 0x4 is set.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.ticketSubCell);
    super.requestRebind();
  }
  public void setViewModel(@Nullable TicketListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 alone causes no view writes; the new view model takes effect on the next tap.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  /**
   * No observable fields are registered, so every change notification is ignored.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags in one locked step. A setter called while views are being written
    // sets bits again and gets its own pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TicketListViewItem.TicketSubCell ticketSubCell = this.mTicketSubCell;
    TicketListViewItem.TicketDate endDate = null;
    TicketListViewItem.TicketDate startDate = null;
    String labelStart1 = null;
    String ticketCount = null;
    String startTime = null;
    String seatName = null;
    String venue = null;
    String endDateYear = null;
    String endDateDay = null;
    String endDateDayOfWeek = null;
    int endDateDayOfWeekColor = 0;
    String startDateYear = null;
    String startDateDay = null;
    String startDateDayOfWeek = null;
    int startDateDayOfWeekColor = 0;
    boolean dottedLine = false;
    int bg = 0;
    int stampType = 0;
    boolean bgIs1 = false;
    boolean bgIs2 = false;
    boolean bgIs3 = false;
    boolean endDateDayEmpty = false;
    boolean concertTimeVisible = false;
    int dottedLineVisibility = 0;
    int termMarkVisibility = 0;
    int mboundView8Visibility = 0;
    int concertTimeVisibility = 0;
    int startTimeVisibility = 0;
    Drawable bgNot1Background = null;
    Drawable mboundView0Background = null;

    // Runs for a new sub-cell or a full invalidation. With a null sub-cell every value keeps its
    // default: null texts, colors 0, bg 0, stampType 0 and dottedLine false.
    if ((dirtyFlags & 0x5L) != 0) {

            if (ticketSubCell != null) {
                // read ticketSubCell.endDate
                endDate = ticketSubCell.getEndDate();
                // read ticketSubCell.startDateLabel
                labelStart1 = ticketSubCell.getStartDateLabel();
                // read ticketSubCell.count
                ticketCount = ticketSubCell.getCount();
                // read ticketSubCell.startDate
                startDate = ticketSubCell.getStartDate();
                // read ticketSubCell.dottedLine
                dottedLine = ticketSubCell.getDottedLine();
                // read ticketSubCell.startTime
                startTime = ticketSubCell.getStartTime();
                // read ticketSubCell.seatName
                seatName = ticketSubCell.getSeatName();
                // read ticketSubCell.bg
                bg = ticketSubCell.getBg();
                // read ticketSubCell.venue
                venue = ticketSubCell.getVenue();
                // read ticketSubCell.stampType
                stampType = ticketSubCell.getStampType();
            }
            // Records on the local copy which dotted-line branch was taken: 0x10000 when shown,
            // 0x8000 when not.
            if((dirtyFlags & 0x5L) != 0) {
                if(dottedLine) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // A null endDate leaves endDateDay null, which counts as not empty below, so the
                // end-date block stays visible.
                if (endDate != null) {
                    // read ticketSubCell.endDate.dayOfWeekColor
                    endDateDayOfWeekColor = endDate.getDayOfWeekColor();
                    // read ticketSubCell.endDate.year
                    endDateYear = endDate.getYear();
                    // read ticketSubCell.endDate.dayOfWeek
                    endDateDayOfWeek = endDate.getDayOfWeek();
                    // read ticketSubCell.endDate.day
                    endDateDay = endDate.getDay();
                }
                if (startDate != null) {
                    // read ticketSubCell.startDate.year
                    startDateYear = startDate.getYear();
                    // read ticketSubCell.startDate.day
                    startDateDay = startDate.getDay();
                    // read ticketSubCell.startDate.dayOfWeek
                    startDateDayOfWeek = startDate.getDayOfWeek();
                    // read ticketSubCell.startDate.dayOfWeekColor
                    startDateDayOfWeekColor = startDate.getDayOfWeekColor();
                }
                // read ticketSubCell.dottedLine ? View.VISIBLE : View.INVISIBLE
                dottedLineVisibility = ((dottedLine) ? (View.VISIBLE) : (View.INVISIBLE));
                // read (ticketSubCell.bg) == (1)
                bgIs1 = (bg) == (1);
            // bg == 1 sets 0x4000. Any other value sets 0x2000, which enables the bg == 2 and bg
            // == 3 checks that follow.
            if((dirtyFlags & 0x5L) != 0) {
                if(bgIs1) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // Only an empty string counts as empty; a null day is treated like a present one.
                if (endDateDay != null) {
                    // read ticketSubCell.endDate.day.empty
                    endDateDayEmpty = endDateDay.isEmpty();
                }
            // An empty end day sets 0x100, which makes the concert-time visibility get computed,
            // together with 0x400 and 0x40000. Otherwise 0x80, 0x200 and 0x20000 are set.
            if((dirtyFlags & 0x5L) != 0) {
                if(endDateDayEmpty) {
                        dirtyFlags |= 0x100L | 0x400L | 0x40000L;
                }
                else {
                        dirtyFlags |= 0x80L | 0x200L | 0x20000L;
                }
            }
                // read ticketSubCell.endDate.day.empty ? View.INVISIBLE : View.VISIBLE
                termMarkVisibility = ((endDateDayEmpty) ? (View.INVISIBLE) : (View.VISIBLE));
                // read ticketSubCell.endDate.day.empty ? View.GONE : View.VISIBLE
                mboundView8Visibility = ((endDateDayEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // These are the two branches that need extra reads: 0x2000 (bg is not 1) and 0x100 (end
        // day empty).
        if ((dirtyFlags & 0x2100L) != 0) {

            // 0x1000 marks bg == 2. 0x800 marks bg as neither 1 nor 2, which leads to the bg == 3
            // check.
            if((dirtyFlags & 0x2000L) != 0) {

                    if (ticketSubCell != null) {
                        // read ticketSubCell.bg
                        bg = ticketSubCell.getBg();
                    }
                    // read ticketSubCell.bg == 2
                    bgIs2 = (bg) == (2);
                if(bgIs2) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // Concert-time visibility matters only when the end day is empty; otherwise startTime
            // is GONE whatever it says.
            if((dirtyFlags & 0x100L) != 0) {

                    if (ticketSubCell != null) {
                        // read ticketSubCell.isConcertTimeVisible
                        concertTimeVisible = ticketSubCell.isConcertTimeVisible();
                    }
                if(concertTimeVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
                    // read ticketSubCell.concertTimeVisible ? View.VISIBLE : View.INVISIBLE
                    concertTimeVisibility = ((concertTimeVisible) ? (View.VISIBLE) : (View.INVISIBLE));
            }
        }
        // Example: an end day of "" with concertTimeVisible false gives INVISIBLE, so startTime
        // keeps its space. A null or non-empty end day gives GONE.
        if ((dirtyFlags & 0x5L) != 0) {
                // endDate.day.empty ? concertTimeVisibility : View.GONE
                startTimeVisibility = ((endDateDayEmpty) ? (concertTimeVisibility) : (View.GONE));
        }
        // Reached only when bg is neither 1 nor 2. bg == 3 selects all_radius_10_white; any other
        // value, including 0 from a null sub-cell, selects ticket_sub_cell_bg0.
        if ((dirtyFlags & 0x800L) != 0) {

                // read ticketSubCell.bg == 3
                bgIs3 = (bg) == (3);
                if(bgIs3) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                // ticketSubCell.bg == 3 ? all_radius_10_white : ticket_sub_cell_bg0
                bgNot1Background = AppCompatResources.getDrawable(mboundView0.getContext(), (bgIs3) ? (R.drawable.all_radius_10_white) : (R.drawable.ticket_sub_cell_bg0));
        }
        // When bg == 2, ticket_sub_cell_bg2 replaces the fallback drawable.
        if ((dirtyFlags & 0x2000L) != 0) {
                // ticketSubCell.bg == 2 ? ticket_sub_cell_bg2 : previous background
                if (bgIs2) {
                        bgNot1Background = AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.ticket_sub_cell_bg2);
                }
        }
        else {
                // Reached when bg == 1; the fallback is cleared because the bg1 drawable is chosen
                // directly below.
                bgNot1Background = null;
        }
        // Traced outcomes: bg 1 gives ticket_sub_cell_bg1, 2 gives ticket_sub_cell_bg2, 3 gives
        // all_radius_10_white, and anything else gives ticket_sub_cell_bg0. Each drawable is
        // loaded with the root's context.
        if ((dirtyFlags & 0x5L) != 0) {
                // ticketSubCell.bg == 1 ? ticket_sub_cell_bg1 : bgNot1Background
                mboundView0Background = ((bgIs1) ? (AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.ticket_sub_cell_bg1)) : (bgNot1Background));
        }
        // All views are written together after every value is computed. The day-of-week colors are
        // raw ints passed to setTextColor, so a missing date gives 0, a fully transparent color.
        if ((dirtyFlags & 0x5L) != 0) {
                TextViewBindingAdapter.setText(this.day1, startDateDay);
                TextViewBindingAdapter.setText(this.day2, endDateDay);
                TextViewBindingAdapter.setText(this.dayOfWeek1, startDateDayOfWeek);
                this.dayOfWeek1.setTextColor(startDateDayOfWeekColor);
                TextViewBindingAdapter.setText(this.dayOfWeek2, endDateDayOfWeek);
                this.dayOfWeek2.setTextColor(endDateDayOfWeekColor);
                this.dottedLine.setVisibility(dottedLineVisibility);
                TextViewBindingAdapter.setText(this.labelStart1, labelStart1);
                ViewBindingAdapter.setBackground(this.mboundView0, mboundView0Background);
                this.mboundView8.setVisibility(mboundView8Visibility);
                TextViewBindingAdapter.setText(this.seatName, seatName);
                this.startTime.setVisibility(startTimeVisibility);
                TextViewBindingAdapter.setText(this.startTime1, startTime);
                this.termMark.setVisibility(termMarkVisibility);
                TextViewBindingAdapter.setText(this.ticketCount, ticketCount);
                // BindingAdapters.setTicketTypeIcon makes the icon choice from stampType, which is
                // 0 when there is no sub-cell.
                BindingAdapters.setTicketTypeIcon(this.ticketIconRoot, stampType);
                TextViewBindingAdapter.setText(this.venue, venue);
                TextViewBindingAdapter.setText(this.year1, startDateYear);
                TextViewBindingAdapter.setText(this.year2, endDateYear);
        }
        // The listener object never changes, so it is attached only on full invalidation and not
        // on each sub-cell update.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback18);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        TicketListViewModel viewModel = mViewModel;
        // ticketSubCell
        TicketListViewItem.TicketSubCell ticketSubCell = mTicketSubCell;

        // Both fields are read at tap time, so the current view model receives the current
        // sub-cell. With no view model the tap is dropped; a null sub-cell is still passed on.
        // sourceId is not consulted.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onSubCellClick(ticketSubCell);
        }
    }
}
