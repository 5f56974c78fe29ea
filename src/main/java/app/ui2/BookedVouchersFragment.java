/*
 * Shows the booked vouchers of one template as a horizontal list of QR items, with an image, a
 * loading view and an empty view, driven by a VoucherPresenter. The presenter is built in onCreate
 * and handed to the adapter in onCreateView. It receives the template in onActivityCreated, so
 * those lifecycle steps must run in that order. Each added or removed voucher is reported as a +1
 * or -1 change, both to a host activity that implements QuantityListener and as a broadcast.
 * Errors go to an ErrorCodeListener host, or otherwise to a toast.
 */
package app.ui2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import broadcast.Broadcaster;
import app.contract.MainView;
import reporting.ReportLog;
import app.flow.VoucherPresenter;
import app.list.VoucherQrAdapter;
import app.loyalty.CardPhoto;
import app.loyalty.LoyaltyCard;
import app.util.HtmlUtils;
import com.jalmevel.android.client.standard.R;
import com.jalmevel.android.client.standard.view.custom.HorizontalSliderLayoutManager;

import java.util.List;

public class BookedVouchersFragment extends Fragment implements MainView
{
	private VoucherPresenter presenter;

	private ImageView imageView;

	private View loadingView;

	private View emptyView;

	private RecyclerView recyclerView;

	private VoucherQrAdapter adapter;

	/**
	 * Static entry used by ConfirmRemoveListener; it hands the voucher to the presenter's
	 * useVoucher, so the presenter must have been built in onCreate.
	 */
	public static void selectVoucher(BookedVouchersFragment view, CardPhoto voucher)
	{
		view.presenter.useVoucher(voucher);
	}

	/**
	 * Sends the template id and the signed change, +1 from onVoucherAdded or -1 from
	 * onVoucherRemoved, through Broadcaster under a fixed action string.
	 */
	private void broadcastVoucherChange(int quantityChange, long templateId)
	{
		Intent intent = new Intent("BROADCAST_TAG_VOUCHER_CHANGE");

		intent.putExtra("TAG_EXTRA_VOUCHER_TEMPLATE_ID", templateId);
		intent.putExtra("TAG_EXTRA_BOOKED_QUANTITY_CHANGE", quantityChange);

		Broadcaster broadcaster = Broadcaster.getInstance(getActivity());

		broadcaster.send(intent);
	}

	@Override
	public void notifyError(int errorCode)
	{
		// Once the fragment is detached, getActivity() is null and nothing is shown.
		if (getActivity() != null)
		{
			// A host that is not an ErrorCodeListener throws ClassCastException here. The code is
			// then shown as a long toast, which treats the int as a string resource id.
			try
			{
				((ErrorCodeListener)getActivity()).onError(errorCode);
			}
			catch (ClassCastException e)
			{
				if (getContext() != null)
				{
					Toast.makeText(getContext(), errorCode, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * The requests report their errors here, and they are shown as notifyError shows them.
	 */
	@Override
	public void showMessage(int messageId)
	{
		notifyError(messageId);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		Bundle b = getArguments();

		// Without the template argument, onDestroy() is called instead of setting up the presenter.
		if ((b == null) || !b.containsKey("VoucherTemplateId"))
		{
			onDestroy();
		}
		else
		{
			LoyaltyCard template;

			// After recreation, the template saved in onSaveInstanceState wins over the original
			// argument.
			if (savedInstanceState != null)
			{
				template = savedInstanceState.getParcelable("TAG_SAVED_STATE_VOUCHER_TEMPLATE");
			}
			else
			{
				template = b.getParcelable("VoucherTemplateId");
			}

			// The template goes to the presenter first; the pointer call below receives it again
			// with a null second argument.
			presenter.setCard(template);

			// Only a StartActionBook flag that is present and true takes onPointerDown. For
			// example, arguments without the key, or with false, take onPointerUp.
			if (b.containsKey("StartActionBook") && b.getBoolean("StartActionBook"))
			{
				presenter.onPointerDown(template, null);
			}
			else
			{
				presenter.onPointerUp(template, null);
			}

			presenter.showThumbnail();
		}
	}

	/**
	 * Only changes the adapter's data; refreshState is what switches between the empty and list
	 * views.
	 */
	public void addVoucher(CardPhoto voucherInformation)
	{
		adapter.addVoucher(voucherInformation);
	}

	/**
	 * The instanceof check also covers a null activity, since null is never an instance. The
	 * broadcast is sent even when no host listener exists.
	 */
	public void onVoucherAdded(long voucherTemplateId)
	{
		if (getActivity() instanceof QuantityListener)
		{
			QuantityListener listener = (QuantityListener)getActivity();

			listener.onQuantityChanged(1, voucherTemplateId);
		}

		broadcastVoucherChange(1, voucherTemplateId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			// If construction throws, presenter stays null and only a FailureListener host is
			// told. For other hosts the ClassCastException is swallowed.
			presenter = new VoucherPresenter(getContext(), this);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			try
			{
				((FailureListener)getActivity()).onFailed();
			}
			catch (ClassCastException ex)
			{
				//silently eat
			}
		}
	}

	/**
	 * Mirror of onVoucherAdded, with a change of -1 for the template.
	 */
	public void onVoucherRemoved(long voucherTemplateId)
	{
		if (getActivity() instanceof QuantityListener)
		{
			QuantityListener listener = (QuantityListener)getActivity();

			listener.onQuantityChanged(-1, voucherTemplateId);
		}

		broadcastVoucherChange(-1, voucherTemplateId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.fragment_booked_vouchers, container, false);

		imageView = contentView.findViewById(R.id.image1);
		loadingView = contentView.findViewById(R.id.loadingView);
		emptyView = contentView.findViewById(R.id.emptyView);
		recyclerView = contentView.findViewById(R.id.recyclerView);

		HorizontalSliderLayoutManager layoutManager = new HorizontalSliderLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		// The adapter gets the presenter, which onCreate must already have set.
		adapter = new VoucherQrAdapter(getContext(), presenter);
		recyclerView.setAdapter(adapter);
		// The cache size comes from HtmlUtils using the adapter's QR size, with 20 as the third
		// argument. It sets how many off-screen item views RecyclerView keeps ready.
		int cacheSize = HtmlUtils.computeCacheSize(ReportLog.getAppContext(), adapter.getQrSize(), 20);
		recyclerView.setItemViewCacheSize(cacheSize);

		return contentView;
	}

	/**
	 * Removes the given voucher from the adapter through removeVoucher.
	 */
	public void updateVoucher(CardPhoto voucherInformation)
	{
		adapter.removeVoucher(voucherInformation);
	}

	public void scrollToPosition(int position)
	{
		recyclerView.scrollToPosition(position);
	}

	/**
	 * For example, 0 adapter items shows the empty view, while 3 items shows the list.
	 */
	public void refreshState()
	{
		if (adapter.getItemCount() == 0)
		{
			showEmpty();
		}
		else
		{
			showList();
		}
	}

	/**
	 * After showEmpty, showLoading or showList, exactly one of the empty, loading and list views
	 * is visible.
	 */
	public void showEmpty()
	{
		emptyView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
	}

	public void showLoading(boolean indeterminate)
	{
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
	}

	public void setImage(Bitmap image)
	{
		imageView.setImageBitmap(image);
	}

	public void setVouchers(List vouchers)
	{
		adapter.setVouchers(vouchers);
	}

	/**
	 * Sets the list first, so indexOfVoucher looks the voucher up in the new data before
	 * scrolling.
	 */
	public void setVouchersAndScroll(List vouchers, CardPhoto voucher)
	{
		adapter.setVouchers(vouchers);

		int position = adapter.indexOfVoucher(voucher);
		recyclerView.scrollToPosition(position);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// The template saved here is read back in onActivityCreated after recreation.
		outState.putParcelable("TAG_SAVED_STATE_VOUCHER_TEMPLATE", presenter.getCard());
	}

	/**
	 * Calls the adapter's deselectVoucher; unlike updateVoucher, it does not call removeVoucher.
	 */
	public void removeItem(CardPhoto voucher)
	{
		adapter.deselectVoucher(voucher);
	}

	public void showList()
	{
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}
}
