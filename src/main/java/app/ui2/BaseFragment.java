/*
 * Abstract base for fragments acting as an ActivityView; it adds no members.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

import app.contract.ActivityView;

public abstract class BaseFragment extends Fragment implements ActivityView
{
}
