/*
 * Records in a fixed order: setOutputFile, prepare, start, then stop and release, with
 * getMaxAmplitude polled in between. prepare opens the microphone and the file and writes a header
 * for zero data. start launches a thread whose readLoop appends samples after the header and
 * tracks the peak. stop ends that thread, waits for it and rewrites the header with the final
 * sizes. The reader thread and callers share the volatile recording flag and the peak under the
 * object's monitor, while stop and release are guarded by stateLock. Errors are printed rather
 * than thrown, and start quietly does nothing after a failed prepare.
 */
package com.pelritec.huixiangxue.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a PCM WAV file (16 kHz, mono, 16 bit). Only the uncompressed
 * recorder exists; getInstanse is always asked for that one.
 */
public class ExtAudioRecorder {

    /**
     * At these settings audio takes 16000 × 1 × 16 / 8 = 32000 bytes per second.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;
    private static final int HEADER_SIZE = 44;

    private AudioRecord audioRecord;
    private RandomAccessFile randomAccessFile;
    private String filePath;
    private Thread readThread;
    private volatile boolean recording;
    private int bufferSize;
    /**
     * Bytes of audio written so far. Only the reader thread adds to it, and stop reads it after
     * join, which makes those writes visible.
     */
    private int payloadSize;
    private int maxAmplitude;
    /**
     * Guards stop and release, which the screen may call from its polling thread as well.
     */
    private final Object stateLock = new Object();

    private ExtAudioRecorder() {

    }

    /**
     * The flag is ignored; every call returns a new recorder.
     */
    public static ExtAudioRecorder getInstanse(boolean compressed) {
        return new ExtAudioRecorder();
    }

    public void setOutputFile(String path) {
        filePath = path;
    }

    /**
     * Opens the microphone and the output file and writes a header for an empty recording.
     */
    public void prepare() {
        try {
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // getMinBufferSize returns a negative code on failure; the fallback of 16000 / 10 × 2
            // = 3200 bytes holds 100 ms of 16-bit mono.
            if (bufferSize <= 0) {
                bufferSize = SAMPLE_RATE / 10 * 2;
            }
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            randomAccessFile = new RandomAccessFile(file, "rw");
            // Truncating first stops the tail of a longer earlier recording from surviving after a
            // shorter one.
            randomAccessFile.setLength(0);
            payloadSize = 0;
            writeHeader();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (audioRecord == null || randomAccessFile == null
                || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            return;
        }
        audioRecord.startRecording();
        recording = true;
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        });
        readThread.start();
    }

    private void readLoop() {
        // bufferSize is in bytes, so 3200 bytes give 1600 samples and a 3200-byte output array.
        short[] buffer = new short[bufferSize / 2];
        byte[] bytes = new byte[buffer.length * 2];
        long startNanos = System.nanoTime();
        long samples = 0;
        while (recording) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read <= 0) {
                break;
            }
            int max = 0;
            for (int i = 0; i < read; i++) {
                int value = Math.abs((int) buffer[i]);
                if (value > max) {
                    max = value;
                }
                // WAV stores each sample low byte first, so 0x1234 becomes 0x34, 0x12.
                bytes[i * 2] = (byte) (buffer[i] & 0xff);
                bytes[i * 2 + 1] = (byte) ((buffer[i] >> 8) & 0xff);
            }
            // This uses the same monitor as getMaxAmplitude, so a peak is never lost between that
            // method's read and its reset.
            synchronized (this) {
                if (max > maxAmplitude) {
                    maxAmplitude = max;
                }
            }
            try {
                randomAccessFile.write(bytes, 0, read * 2);
                payloadSize += read * 2;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // A source that answers at once (no real microphone) is held to real time.
            samples += read;
            // For example, 16000 samples read after 600 ms of wall time puts the loop 1000 − 600 =
            // 400 ms ahead, so it sleeps 400 ms.
            long aheadMillis = samples * 1000 / SAMPLE_RATE - (System.nanoTime() - startNanos) / 1000000;
            if (aheadMillis > 0) {
                try {
                    Thread.sleep(aheadMillis);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * The loudest sample read since the previous call, 0 when nothing was read.
     */
    public synchronized int getMaxAmplitude() {
        // The read and the reset happen together: a peak of 12000 is returned once, and the next
        // call with nothing new read returns 0.
        int max = maxAmplitude;
        maxAmplitude = 0;
        return max;
    }

    /**
     * Ends the recording and completes the file's sizes. Does nothing when not recording.
     */
    public void stop() {
        synchronized (stateLock) {
            if (!recording) {
                return;
            }
            // Clearing the flag ends readLoop's loop; join then waits, so no sample write overlaps
            // the header rewrite.
            recording = false;
            try {
                readThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            readThread = null;
            audioRecord.stop();
            try {
                // Writes the final sizes: one second of audio is 32000 data bytes, giving a RIFF
                // size of 36 + 32000 = 32036.
                writeHeader();
            } catch (IOException e) {
                e.printStackTrace();
            }
            closeFile();
        }
    }

    /**
     * Stops a running recording and frees the microphone; later calls do nothing.
     */
    public void release() {
        synchronized (stateLock) {
            // Java monitors are reentrant, so calling stop while holding stateLock is allowed. The
            // closeFile below covers a recorder that was prepared but never started.
            stop();
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            closeFile();
        }
    }

    private void closeFile() {
        if (randomAccessFile == null) {
            return;
        }
        try {
            randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        randomAccessFile = null;
    }

    /**
     * Writes the 44-byte RIFF/WAVE header for the data written so far.
     */
    private void writeHeader() throws IOException {
        int byteRate = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        randomAccessFile.seek(0);
        randomAccessFile.writeBytes("RIFF");
        // RandomAccessFile writes big-endian while WAV fields are little-endian, hence each
        // reverseBytes.
        randomAccessFile.writeInt(Integer.reverseBytes(HEADER_SIZE - 8 + payloadSize));
        randomAccessFile.writeBytes("WAVE");
        randomAccessFile.writeBytes("fmt ");
        // A 16-byte fmt chunk follows, with format tag 1, which is plain PCM.
        randomAccessFile.writeInt(Integer.reverseBytes(16));
        randomAccessFile.writeShort(Short.reverseBytes((short) 1));
        randomAccessFile.writeShort(Short.reverseBytes((short) CHANNELS));
        randomAccessFile.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        randomAccessFile.writeInt(Integer.reverseBytes(byteRate));
        randomAccessFile.writeShort(Short.reverseBytes((short) (CHANNELS * BITS_PER_SAMPLE / 8)));
        randomAccessFile.writeShort(Short.reverseBytes((short) BITS_PER_SAMPLE));
        randomAccessFile.writeBytes("data");
        randomAccessFile.writeInt(Integer.reverseBytes(payloadSize));
        // Moves the pointer to the end of the data so later writes append there; after prepare
        // that is byte 44.
        randomAccessFile.seek(HEADER_SIZE + payloadSize);
    }
}
