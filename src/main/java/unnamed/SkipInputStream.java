package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Skips fully, falling back to single-byte reads when the wrapped stream skips nothing.
 */
final class SkipInputStream extends FilterInputStream
{
    public SkipInputStream(InputStream in)
    {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException
    {
        long total = 0;

        // An n of zero or less returns 0 without touching the stream.
        while (total < n)
        {
            long count = 0;
            count += n - total;
            count = in.skip(count);

            // A zero skip does not mean EOF. Reading one byte tells EOF apart and keeps the loop
            // advancing.
            if (count == 0)
            {
                int bite = read();

                if (bite < 0)
                {
                    //reach the EOF
                    break;
                }

                count = 1;
            }

            total += count;
        }

        return total;
    }
}
