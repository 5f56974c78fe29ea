/*
 * Runnable whose kind selects the action. Kind 0 calls proceed on a BaseStartupPresenter target,
 * and any other value restarts the scanner of a ScanVisitQrPresenter target.
 */
package app.flow;

final class DispatchRunnable implements Runnable {
    public final int kind;
    final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        final int n = this.kind;
        final Object target = this.target;
        // The target's type must match the kind, or the cast throws ClassCastException.
        switch (n) {
            default: {
               ScanVisitQrPresenter.restartScanner((ScanVisitQrPresenter)target);
                break;
            }
            case 0: {
               ((BaseStartupPresenter)target).proceed();
                break;
            }
        }
    }
}
