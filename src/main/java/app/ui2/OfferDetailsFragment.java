/*
 * Shows an offer's icon, value, label and up to five actions, driven by an OfferDetailsView
 * presenter. Each action or label that is shown gets a touch listener that stores a copy of its
 * last ACTION_UP event. The click listeners of this package then call a dispatch method, which
 * turns the stored event's raw screen coordinates into a Point and passes it to the presenter. All
 * actions share the one stored event, which is recycled when replaced or when the fragment is
 * destroyed. Results of started activities are routed back to the presenter by request code.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.contract.OfferView;
import app.flow.OfferDetailsView;
import app.listener.LabelClickListener;
import app.loyalty.BusinessVenue;
import app.loyalty.Program;
import app.navigation.ActivityIntentBuilder;
import app.ui.ActionClickListener;
import com.jalmevel.android.client.standard.R;

public class OfferDetailsFragment extends Fragment implements OfferView
{
	private ImageView iconView;

	private View firstAction;

	private View secondAction;

	private View thirdAction;

	private View fourthAction;

	private View fifthAction;

	private TextView valueText;

	private View labelContainer;

	private TextView labelText;

	/**
	 * Set in onViewCreated or createPresenter, and left null if construction throws.
	 */
	private OfferDetailsView presenter;

	/**
	 * Owned copy of the latest ACTION_UP on any action or the label, or null; every dispatch
	 * method reads it.
	 */
	private MotionEvent lastTouchEvent;

	/**
	 * Recycles the old copy before keeping a new one from MotionEvent.obtain, because the
	 * framework reuses the event it passes to listeners.
	 */
	private static void storeTouch(OfferDetailsFragment view, MotionEvent event)
	{
		if (view.lastTouchEvent != null)
		{
			view.lastTouchEvent.recycle();
		}
		view.lastTouchEvent = MotionEvent.obtain(event);
	}

	/**
	 * The six recordTouch methods behave alike. Each keeps only ACTION_UP, so the stored point is
	 * where the finger lifted, and it is stored before the click that follows reads it.
	 */
	public static void recordTouchFirst(OfferDetailsFragment view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			storeTouch(view, event);
		}
	}

	public static void recordTouchFourth(OfferDetailsFragment view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			storeTouch(view, event);
		}
	}

	public static void recordTouchSecond(OfferDetailsFragment view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			storeTouch(view, event);
		}
	}

	public static void recordTouchThird(OfferDetailsFragment view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			storeTouch(view, event);
		}
	}

	public static void recordTouchFifth(OfferDetailsFragment view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			storeTouch(view, event);
		}
	}

	public static void recordTouchLabel(OfferDetailsFragment view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			storeTouch(view, event);
		}
	}

	/**
	 * With no stored touch, the presenter gets Point (0, 0). For example, a lift at raw (540.7,
	 * 1200.2) becomes (540, 1200) after the int casts.
	 */
	public static void dispatchSecondAction(OfferDetailsFragment view)
	{
		Point location = new Point();

		if (view.lastTouchEvent != null)
		{
			location.x = (int)view.lastTouchEvent.getRawX();
			location.y = (int)view.lastTouchEvent.getRawY();
		}

		view.presenter.showDiscounts(location);

	}

	/**
	 * Dispatch targets are: first to showCashbackRules, second to showDiscounts, third to
	 * showRewards, fourth to showVoucherTemplates, fifth to showCashbacks, and label to
	 * showPointsRules.
	 */
	public static void dispatchFirstAction(OfferDetailsFragment view)
	{
		Point location = new Point();

		if (view.lastTouchEvent != null)
		{
			location.x = (int)view.lastTouchEvent.getRawX();
			location.y = (int)view.lastTouchEvent.getRawY();
		}

		view.presenter.showCashbackRules(location);
	}

	public static void dispatchFourthAction(OfferDetailsFragment view)
	{
		Point location = new Point();

		if (view.lastTouchEvent != null)
		{
			location.x = (int)view.lastTouchEvent.getRawX();
			location.y = (int)view.lastTouchEvent.getRawY();
		}

		view.presenter.showVoucherTemplates(location);
	}

	public static void dispatchLabel(OfferDetailsFragment view)
	{
		Point location = new Point();

		if (view.lastTouchEvent != null)
		{
			location.x = (int)view.lastTouchEvent.getRawX();
			location.y = (int)view.lastTouchEvent.getRawY();
		}

		view.presenter.showPointsRules(location);
	}

	public static void dispatchFifthAction(OfferDetailsFragment view)
	{
		Point location = new Point();

		if (view.lastTouchEvent != null)
		{
			location.x = (int)view.lastTouchEvent.getRawX();
			location.y = (int)view.lastTouchEvent.getRawY();
		}

		view.presenter.showCashbacks(location);
	}

	public static void dispatchThirdAction(OfferDetailsFragment view)
	{
		Point location = new Point();

		if (view.lastTouchEvent != null)
		{
			location.x = (int)view.lastTouchEvent.getRawX();
			location.y = (int)view.lastTouchEvent.getRawY();
		}

		view.presenter.showRewards(location);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only successful results with extras are handled. Request code 3 carries discounts, 2
		// rewards, and 1 voucher templates with customer points; any other code is ignored, and
		// super runs in every case.
		if ((data != null) && (data.getExtras() != null) && (resultCode == Activity.RESULT_OK))
		{
			Bundle extras = data.getExtras();

			switch (requestCode)
			{
				case 3:
				{
					presenter.setDiscounts(extras.getParcelableArrayList("Discounts"));

					break;
				}
				case 2:
				{
					presenter.setRewards(extras.getParcelableArrayList("Rewards"));

					break;
				}

				case 1:
				{
					// CustomerPoints becomes 0 when absent, as Bundle.getInt does.
					presenter.setVoucherTemplates(extras.getParcelableArrayList("VoucherTemplates"), extras.getInt("CustomerPoints"));

					break;
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.fragment_offer_details, container, false);

		iconView = contentView.findViewById(R.id.icon);
		labelContainer = contentView.findViewById(R.id.label);
		labelText = contentView.findViewById(R.id.labelText);
		firstAction = contentView.findViewById(R.id.firstAction);
		valueText = contentView.findViewById(R.id.value);
		secondAction = contentView.findViewById(R.id.secondAction);
		thirdAction = contentView.findViewById(R.id.thirdAction);
		fourthAction = contentView.findViewById(R.id.fourthAction);
		fifthAction = contentView.findViewById(R.id.fifthAction);

		return contentView;
	}

	@Override
	public void onDestroy()
	{
		// Returns the stored copy to the MotionEvent pool and clears it, so nothing reads a
		// recycled event.
		if (lastTouchEvent != null)
		{
			lastTouchEvent.recycle();
			lastTouchEvent = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Re-enables what disableButtons turned off; the first action is in neither list.
		secondAction.setEnabled(true);
		thirdAction.setEnabled(true);
		fourthAction.setEnabled(true);
		fifthAction.setEnabled(true);
		valueText.setEnabled(true);
		labelText.setEnabled(true);
	}

	/**
	 * Turns off the second to fifth actions and both texts until the next onResume.
	 */
	public void disableButtons()
	{
		secondAction.setEnabled(false);
		thirdAction.setEnabled(false);
		fourthAction.setEnabled(false);
		fifthAction.setEnabled(false);
		valueText.setEnabled(false);
		labelText.setEnabled(false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		presenter.saveState(outState);
	}

	/**
	 * Touch and click listeners share this fragment, so the click reads the point this touch
	 * stored.
	 */
	public void showThirdAction()
	{
		thirdAction.setVisibility(View.VISIBLE);
		thirdAction.setOnTouchListener(new TouchInfoListener(this));
		thirdAction.setOnClickListener(new ClickRemoveListener(this));
	}

	public void showFourthAction()
	{
		fourthAction.setVisibility(View.VISIBLE);
		fourthAction.setOnTouchListener(new TouchShareListener(this));
		fourthAction.setOnClickListener(new ClickShareListener(this));
	}

	/**
	 * Uses request code 2, which onActivityResult handles as a Rewards result.
	 */
	public void openActivity(Bundle extras, Class activityClass)
	{
		ActivityIntentBuilder builder = new ActivityIntentBuilder(getActivity(), activityClass);
		builder.setRequestCode(2);
		builder.setExtras(extras);
		builder.setFinishCurrent(false);
		builder.start();
	}

	public void createPresenter(Context context, BusinessVenue venue, Program category)
	{
		// Builds the presenter only when getView() is not null. A failure is only printed and leaves
		// presenter unchanged.
		if (getView() != null)
		{
			try
			{
				presenter = new OfferDetailsView(this, context, venue, category);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void setIcon(Bitmap image)
	{
		iconView.setImageBitmap(image);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// The host must implement VoucherHost. When it reports isLoaded(), no presenter is built
		// here, and createPresenter is the other way to set one.
		if (!((VoucherHost)getActivity()).isLoaded())
		{
			Program category = ((VoucherHost)getActivity()).getCategory();
			BusinessVenue venue = ((VoucherHost)getActivity()).getVenue();

			try
			{
				presenter = new OfferDetailsView(this, getActivity(), venue, category);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Also fills the value text with the given string.
	 */
	public void showFirstAction(String value)
	{
		firstAction.setVisibility(View.VISIBLE);
		firstAction.setOnTouchListener(new TouchSelectListener(this));

		valueText.setText(value);

		firstAction.setOnClickListener(new ClickCancelListener(this));
	}

	public void showFifthAction()
	{
		fifthAction.setVisibility(View.VISIBLE);
		fifthAction.setOnTouchListener(new TouchAddListener(this));
		fifthAction.setOnClickListener(new ClickAddListener(this));
	}

	/**
	 * Its click goes to ActionClickListener with action 1, not to a dispatch method of this class.
	 */
	public void showSecondAction()
	{
		secondAction.setVisibility(View.VISIBLE);
		secondAction.setOnTouchListener(new TouchRecordListener(this));
		secondAction.setOnClickListener(new ActionClickListener(1, this));
	}

	/**
	 * The touch listener sits on the container, and clicks go to LabelClickListener with action 1.
	 */
	public void showLabel(String value)
	{
		labelContainer.setVisibility(View.VISIBLE);
		labelContainer.setOnTouchListener(new TouchLabelListener(this));

		labelText.setText(value);

		labelContainer.setOnClickListener(new LabelClickListener(1, this));
	}
}
