/*
 * Scrapes an HTML page for the version text held in elements marked `itemprop=softwareVersion` and
 * compares it with the built-in version "2.8.47", part by part. If the scraped version is newer,
 * it asks the owning startup presenter to show an update notification. When the comparison
 * finishes without throwing, including when no version text is found, it clears the owner's
 * loading state and calls `onStartupReady`. A part that is not a number makes `parseInt` throw out
 * of `parseResponse` before start-up is resumed.
 */
package app.flow;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.http.Connection;
import app.http.RequestListener;
import app.http.StringRequestTask;

import app.util.CollectionUtils;

final class AppVersionCheckTask extends StringRequestTask {
    final BaseStartupPresenter owner;

    AppVersionCheckTask(BaseStartupPresenter presenter, RequestListener listener, Connection connection) {
        super(listener, connection);
        owner = presenter;
    }

    @Override
    protected final void parseResponse(Object response) {
        // The response must be a String; any other type throws ClassCastException here.
        Document htmlDocument = Jsoup.parse((String) response);

        Elements elements = htmlDocument.select("[itemprop=softwareVersion]");
        StringBuilder data = new StringBuilder();

        for (Element node : elements) {
            // With several matching elements the texts are joined with single spaces; with no
            // match the result is empty and the whole comparison is skipped.
            if (data.length() != 0) {
                data.append(" ");
            }
            data.append(node.text());
        }

        String remoteVersion = data.toString();
        int tmp;

        if (!CollectionUtils.isTextEmpty(remoteVersion)) {
            String[] remote = remoteVersion.split("\\.");
            String[] local = "2.8.47".split("\\.");

            // The loop runs over the longer of the two part lists, and a part missing on one side
            // counts as 0. For example, "2.8" against "2.8.47" compares 0 with 47 at the third
            // step.
            if (remote.length >= local.length) {
                tmp = remote.length;
            } else {
                tmp = local.length;
            }

            for (int i = 0; i < tmp; i++) {
                int remoteValue;
                if (i < remote.length) {
                    String remotePart = remote[i];
                    // A non-numeric part throws NumberFormatException out of this method; the
                    // request's failure path then carries start-up on.
                    remoteValue = Integer.parseInt(remotePart);

                    // A one-digit part is scaled by ten, so "5" counts as 50 while "47" stays 47.
                    // For example, "2.8.5" against "2.8.47" gives 20=20, 80=80, then 50>47, so it
                    // counts as newer.
                    if (remotePart.length() == 1) {
                        remoteValue *= 10;
                    }
                } else {
                    remoteValue = 0;
                }
                int localValue;
                if (i < local.length) {
                    String localPart = local[i];
                    localValue = Integer.parseInt(localPart);
                    if (localPart.length() == 1) {
                        localValue *= 10;
                    }
                } else {
                    localValue = 0;
                }

                // The first unequal part decides the result. An older remote version stops the
                // loop silently, and equal versions run to the end without a notification.
                if (remoteValue < localValue) {
                    break;
                }
                if (remoteValue > localValue) {
                    // If showing the notification fails, the exception is printed and the loop
                    // ends, so start-up still goes on below.
                    try {
                        BaseStartupPresenter.showUpdateNotification(owner);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }

        // Loading is cleared before `onStartupReady`, whether or not a notification was shown.
        owner.view.setLoading(false);
        owner.onStartupReady();
    }
}
