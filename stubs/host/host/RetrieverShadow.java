// Host stand-in: Robolectric's MediaMetadataRetriever shadow answering, for a data source that is a
// real audio file, the metadata that Host reads from it with ffprobe. Registered in
// src/test/resources/robolectric.properties.
package host;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;

@Implements(MediaMetadataRetriever.class)
public class RetrieverShadow extends ShadowMediaMetadataRetriever {
    @Override
    public void setDataSource(DataSource dataSource) {
        Map<Integer, String> metadata = Host.metadata(dataSource);
        if (metadata != null) {
            metadata.forEach((key, value) -> addMetadata(dataSource, key, value));
        }
        super.setDataSource(dataSource);
    }
}
