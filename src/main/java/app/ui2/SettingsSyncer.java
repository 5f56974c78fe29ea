/*
 * Screen that lets the user pick an entry from a spinner and drives a SplashPresenter built from
 * the fragment arguments. The refresh button passes the selected spinner item to the presenter's
 * setLocation through NavClickListener. Taps on the message or empty view hide both views and call
 * chooseServer through ShortcutClickListener. The SettingsView methods here toggle the progress,
 * error, content and message views and fill the spinner.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import app.contract.SettingsView;
import app.flow.SplashPresenter;
import com.jalmevel.android.client.standard.R;

public class SettingsSyncer extends BaseFragment implements SettingsView
{
	/**
	 * Package-private so the click listeners in this package can reach these fields directly.
	 */
	TextView messageText;
	Spinner spinner;
	/**
	 * Null until setSpinnerItems runs; NavClickListener bounds the selection by its count.
	 */
	ArrayAdapter spinnerAdapter;
	SplashPresenter presenter;
	View emptyView;
	private View errorView;
	private View contentView;
	private View progressView;

	@Override
	public void onUpdateProgress(int percent, int secondaryPercent)
	{
		//silently eat
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			// If construction throws, the host activity is finished and presenter stays null.
			presenter = new SplashPresenter(this, getContext(), getArguments());
		}
		catch (Exception e)
		{
			e.printStackTrace();

			getActivity().finish();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// This local root view differs from the contentView field, which holds its content child.
		View contentView = inflater.inflate(R.layout.fragment_settings_sync, container, false);

		this.contentView = contentView.findViewById(R.id.content);
		progressView = contentView.findViewById(R.id.progressBar);
		messageText = contentView.findViewById(R.id.messageText);
		messageText.setOnClickListener(new ShortcutClickListener(0, this));
		errorView = contentView.findViewById(R.id.errorView);

		View refreshButton = contentView.findViewById(R.id.refreshButton);

		refreshButton.setOnClickListener(new NavClickListener(0, this));

		spinner = contentView.findViewById(R.id.spinner);
		emptyView = contentView.findViewById(R.id.emptyView);
		emptyView.setOnClickListener(new ShortcutClickListener(0, this));

		return contentView;
	}

	/**
	 * Turning fullscreen off both clears FLAG_FULLSCREEN and adds FLAG_FORCE_NOT_FULLSCREEN. A
	 * detached fragment does nothing.
	 */
	public void setFullScreen(boolean enabled)
	{
		if (getActivity() != null)
		{
			if (enabled)
			{
				getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			else
			{
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			}
		}
	}

	@Override
	public void setLoading(boolean enabled)
	{
		progressView.setVisibility(enabled ? View.VISIBLE : View.GONE);

		// Showing progress also reveals hidden content, while hiding progress leaves content as it
		// is.
		if (enabled && contentView.getVisibility() != View.VISIBLE)
		{
			contentView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showContent()
	{
		contentView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showMessage(int textId)
	{
		messageText.setVisibility(View.VISIBLE);
		messageText.setText(textId);
	}

	@Override
	public void setError(boolean enabled)
	{
		errorView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		// True shows the error and hides the content, and false does the reverse.
		contentView.setVisibility(enabled ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The presenter gets the context again on every resume.
		presenter.onResume(getContext());
	}

	@Override
	public void setSpinnerItems(List items)
	{
		// Each call builds a new adapter over the given list and replaces the spinner's previous
		// one.
		spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_setting, items);
		spinnerAdapter.setDropDownViewResource(R.layout.dropdown_styled);
		spinner.setAdapter(spinnerAdapter);
	}
}
