/*
 * Stand-in for the native audio engine behind model/PlayerNative.java (libPlayerNative / libPlayerNative64).
 * It plays no sound. It keeps the state of every deck, sampler slot, the master and the mixdown, lets the
 * positions run with the wall clock, and reads PCM WAV files for real (length, samples, levels, analysis).
 * Licence and feature calls always refuse.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <dirent.h>
#include <strings.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_model_PlayerNative_##name

#define OK               1
#define ERR_ARG         -1   /* no such deck, slot, handle or band; buffer not direct */
#define ERR_FORMAT      -2   /* not a PCM WAV file: refused */
#define ERR_NOT_FOUND   -3   /* file (or drive) not found */
#define ERR_NOT_LOADED  -4   /* nothing loaded in the deck */
#define ERR_CANCELLED   -6   /* analysis cancelled through the cancel buffer */
#define ERR_KEY         -11  /* key refused */
#define ERR_NO_SAMPLE   -24  /* sampler slot not loaded */

#define NPLAYERS 16
#define NSLOTS   64
#define NHANDLES 64
#define NBANDS   64
#define OUT_RATE 44100

/* ---------- WAV reading ---------- */

typedef struct {
    FILE *f;
    long data_off;
    long frames;
    int rate, channels, bits, block, fmt; /* fmt 1: integer PCM, 3: IEEE float */
} Wav;

static unsigned le16(const unsigned char *p) { return p[0] | (p[1] << 8); }
static uint32_t le32(const unsigned char *p) { return p[0] | (p[1] << 8) | (p[2] << 16) | ((uint32_t)p[3] << 24); }

static int wav_open(const char *path, Wav *w)
{
    struct stat st;
    unsigned char h[12], ch[8], b[40];
    int have_fmt = 0, found = 0;
    memset(w, 0, sizeof *w);
    if (path == NULL || stat(path, &st) != 0 || !S_ISREG(st.st_mode))
        return ERR_NOT_FOUND;
    if ((w->f = fopen(path, "rb")) == NULL)
        return ERR_NOT_FOUND;
    if (fread(h, 1, 12, w->f) != 12 || memcmp(h, "RIFF", 4) || memcmp(h + 8, "WAVE", 4))
        goto bad;
    while (fread(ch, 1, 8, w->f) == 8) {
        uint32_t size = le32(ch + 4);
        long body = ftell(w->f);
        if (!memcmp(ch, "fmt ", 4)) {
            size_t n = size < 40 ? size : 40;
            memset(b, 0, sizeof b);
            if (size < 16 || fread(b, 1, n, w->f) != n)
                goto bad;
            w->fmt = le16(b);
            w->channels = le16(b + 2);
            w->rate = (int)le32(b + 4);
            w->block = le16(b + 12);
            w->bits = le16(b + 14);
            if (w->fmt == 0xFFFE && size >= 40)
                w->fmt = le16(b + 24);
            have_fmt = 1;
        } else if (!memcmp(ch, "data", 4)) {
            long avail = (long)st.st_size - body, len = (long)size;
            if (!have_fmt)
                goto bad;
            if (len > avail)
                len = avail;
            w->data_off = body;
            w->frames = w->block > 0 ? len / w->block : 0;
            found = 1;
            break;
        }
        if (fseek(w->f, body + (long)size + (size & 1), SEEK_SET) != 0)
            break;
    }
    if (!found || w->channels < 1 || w->rate <= 0 || w->block != w->channels * w->bits / 8)
        goto bad;
    if (!((w->fmt == 1 && (w->bits == 8 || w->bits == 16 || w->bits == 24 || w->bits == 32))
          || (w->fmt == 3 && w->bits == 32)))
        goto bad;
    return OK;
bad:
    fclose(w->f);
    w->f = NULL;
    return ERR_FORMAT;
}

static void wav_close(Wav *w)
{
    if (w->f)
        fclose(w->f);
    memset(w, 0, sizeof *w);
}

static short wav_sample(const Wav *w, const unsigned char *p)
{
    switch (w->bits) {
    case 8:  return (short)((p[0] - 128) << 8);
    case 16: return (short)le16(p);
    case 24: return (short)(p[1] | (p[2] << 8));
    default:
        if (w->fmt == 3) {
            float f;
            uint32_t u = le32(p);
            memcpy(&f, &u, 4);
            f *= 32767.0f;
            return (short)(f > 32767.0f ? 32767 : f < -32768.0f ? -32768 : f);
        }
        return (short)(le32(p) >> 16);
    }
}

/* Reads n frames from frame start as interleaved 16-bit stereo into out (2n shorts); past the end it writes zeros. */
static long wav_read(const Wav *w, long start, long n, short *out)
{
    unsigned char buf[16384];
    long done = 0, avail;
    int per = (int)(sizeof buf / w->block);
    memset(out, 0, (size_t)n * 2 * sizeof(short));
    if (start < 0 || start >= w->frames)
        return 0;
    avail = w->frames - start;
    if (n > avail)
        n = avail;
    if (fseek(w->f, w->data_off + start * w->block, SEEK_SET) != 0)
        return 0;
    while (done < n) {
        long want = n - done < per ? n - done : per, got, i;
        got = (long)fread(buf, (size_t)w->block, (size_t)want, w->f);
        for (i = 0; i < got; i++) {
            const unsigned char *fr = buf + i * w->block;
            out[2 * (done + i)] = wav_sample(w, fr);
            out[2 * (done + i) + 1] = wav_sample(w, w->channels > 1 ? fr + w->bits / 8 : fr);
        }
        done += got;
        if (got < want)
            break;
    }
    return done;
}

static double wav_length_ms(const Wav *w) { return w->frames * 1000.0 / w->rate; }

/* ---------- analysis ---------- */

static int cancelled(const jint *cancel) { return cancel != NULL && cancel[0] == 1; }

typedef struct { double t; double score; double salience; } Onset;

/* BPM from the interval of energy peaks: 10 ms energy windows, peaks above 1.5x the mean of the second
 * before, the most frequent interval between successive peaks (250..2000 ms), averaged with its neighbours. */
static int analyse_bpm(const Wav *w, const jint *cancel, float *bpm, double *first_beat, Onset **onsets_out, int *count_out)
{
    long hop = w->rate / 100, nwin = w->frames / (hop > 0 ? hop : 1), i, k, f = 0;
    short *s;
    double *e, maxe = 0;
    Onset *on;
    int n = 0, hist[201], best = 0, last = -1000;
    double sum = 0;
    int cnt = 0;
    *bpm = 0;
    *first_beat = 0;
    if (onsets_out) { *onsets_out = NULL; *count_out = 0; }
    if (hop <= 0 || nwin < 3)
        return OK;
    e = calloc((size_t)nwin, sizeof(double));
    s = malloc((size_t)hop * 2 * sizeof(short));
    on = malloc((size_t)nwin * sizeof(Onset));
    if (!e || !s || !on) { free(e); free(s); free(on); return ERR_ARG; }
    for (i = 0; i < nwin; i++, f += hop) {
        if ((i & 1023) == 0 && cancelled(cancel)) { free(e); free(s); free(on); return ERR_CANCELLED; }
        wav_read(w, f, hop, s);
        for (k = 0; k < hop; k++) {
            double m = (s[2 * k] + s[2 * k + 1]) / 2.0;
            e[i] += m * m;
        }
        if (e[i] > maxe)
            maxe = e[i];
    }
    for (i = 1; i + 1 < nwin; i++) {
        double avg = 0;
        long from = i > 100 ? i - 100 : 0;
        for (k = from; k < i; k++)
            avg += e[k];
        avg /= (double)(i - from);
        if (e[i] > 1.5 * avg && e[i] > e[i - 1] && e[i] >= e[i + 1] && e[i] > maxe * 1e-4 && i - last >= 15) {
            on[n].t = i * hop / (double)w->rate;
            on[n].score = avg > 0 ? e[i] / avg : 100.0;
            on[n].salience = e[i] / maxe;
            n++;
            last = (int)i;
        }
    }
    memset(hist, 0, sizeof hist);
    for (i = 1; i < n; i++) {
        int d = (int)lround((on[i].t - on[i - 1].t) * 100.0);
        if (d >= 25 && d <= 200)
            hist[d]++;
    }
    for (i = 25; i <= 200; i++)
        if (hist[i] > hist[best])
            best = (int)i;
    if (best > 0) {
        for (i = 1; i < n; i++) {
            double d = (on[i].t - on[i - 1].t) * 100.0;
            if (fabs(d - best) <= 1.0) { sum += d; cnt++; }
        }
        *bpm = (float)(6000.0 / (sum / cnt));
        *first_beat = on[0].t * 1000.0;
    }
    free(e);
    free(s);
    if (onsets_out) { *onsets_out = on; *count_out = n; } else free(on);
    return OK;
}

/* ---------- state ---------- */

typedef struct {
    int loaded;
    Wav w;
    double length_ms;
    int playing;
    double pos, anchor;           /* ms, wall clock ms at the last update */
    int reverse, scratch;
    double pitch, tempo;          /* speed factors, 1.0 normal */
    int pitch_raw, stretch_raw;
    float shift;
    jlong loop_start, loop_end;
    int loop_on, loop_manual;
    int volume, volume_monitor, gain, pan, eq_high, eq_mid, eq_low, mute, mute_monitor;
    int lowpass, highpass, cutoff, resonance, hp_cutoff, hp_resonance;
    int flanger;
    float flanger_delay, flanger_depth, flanger_rate, flanger_feedback;
    int buffer_size, main_card, monitor_card;
    float bpm;
    double first_beat;
    char echo[256], compressor[256];
    char beat_cb[128];
    double beat_last_pos;
} Deck;

typedef struct {
    int loaded;
    Wav w;
    double length_ms;
    int playing, loop, volume;
    double pos, anchor;
} Slot;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Deck decks[NPLAYERS];
static Slot slots[NSLOTS];
static Wav *handles[NHANDLES];
static int initialized, sound_system, sample_rate = OUT_RATE, sampler_card = -1;
static int stream_buffer, dsp_buffer, dsp_count;
static int master_volume = 10000, master_gain = 5000;
static int eq_count, eq_gain[NBANDS], eq_on[NBANDS];
static float eq_freq[NBANDS], eq_q[NBANDS];
static int normalizer_on;
static float normalizer_level, normalizer_attack, normalizer_release, normalizer_gain;
static char dfn_name[128], ddn_name[128];

static struct {
    int setup_a, setup_b;
    FILE *f;
    int format, bitrate, started;
    double start_t, recorded_ms;
    float gain_l, gain_r;
} mix = { 0, 0, NULL, 0, 0, 0, 0, 0, 1.0f, 1.0f };

static JavaVM *vm;
static jclass native_class;
static pthread_t beat_thread;
static int beat_running, beat_stop;

static double now_ms(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000.0 + ts.tv_nsec / 1e6;
}

static void deck_reset(Deck *d)
{
    memset(d, 0, sizeof *d);
    d->pitch = d->tempo = 1.0;
    d->pitch_raw = d->stretch_raw = 5000;
    d->shift = 1.0f;
    d->volume = d->volume_monitor = 10000;
    d->gain = d->pan = d->eq_high = d->eq_mid = d->eq_low = 5000;
    d->main_card = d->monitor_card = 0;
}

static void init_state(void)
{
    static int done;
    int i;
    if (done)
        return;
    for (i = 0; i < NPLAYERS; i++)
        deck_reset(&decks[i]);
    for (i = 0; i < NSLOTS; i++)
        slots[i].volume = 100;
    done = 1;
}

/* Lets the position run since the last update; wraps at the loop end, stops at the ends of the track. */
static void deck_advance(Deck *d)
{
    double t = now_ms(), prev = d->pos, len;
    if (!d->loaded || !d->playing) { d->anchor = t; return; }
    d->pos += (t - d->anchor) * d->pitch * d->tempo * (d->reverse ? -1 : 1);
    d->anchor = t;
    len = (double)(d->loop_end - d->loop_start);
    if (d->loop_on && len > 0) {
        if (!d->reverse && prev < d->loop_end && d->pos >= d->loop_end)
            d->pos = d->loop_start + fmod(d->pos - d->loop_start, len);
        else if (d->reverse && prev > d->loop_start && d->pos <= d->loop_start)
            d->pos = d->loop_end - fmod(d->loop_start - d->pos, len);
    }
    if (d->pos >= d->length_ms) { d->pos = d->length_ms; d->playing = 0; }
    if (d->pos <= 0 && d->reverse) { d->pos = 0; d->playing = 0; }
    if (d->pos < 0)
        d->pos = 0;
}

static void slot_advance(Slot *s)
{
    double t = now_ms();
    if (!s->loaded || !s->playing) { s->anchor = t; return; }
    s->pos += t - s->anchor;
    s->anchor = t;
    if (s->pos >= s->length_ms) {
        if (s->loop && s->length_ms > 0)
            s->pos = fmod(s->pos, s->length_ms);
        else { s->pos = s->length_ms; s->playing = 0; }
    }
}

/* Peak of the 20 ms of samples at the current position, after the gain (0..32767 per side). */
static void deck_levels(Deck *d, int *l, int *r)
{
    short s[2 * (OUT_RATE / 50 + 1) * 4];
    long n, i, start;
    int pl = 0, pr = 0;
    double g;
    *l = *r = 0;
    deck_advance(d);
    if (!d->loaded || !d->playing)
        return;
    n = d->w.rate / 50;
    if (n > (long)(sizeof s / sizeof s[0] / 2))
        n = sizeof s / sizeof s[0] / 2;
    start = (long)(d->pos * d->w.rate / 1000.0);
    n = wav_read(&d->w, start, n, s);
    for (i = 0; i < n; i++) {
        if (abs(s[2 * i]) > pl) pl = abs(s[2 * i]);
        if (abs(s[2 * i + 1]) > pr) pr = abs(s[2 * i + 1]);
    }
    g = d->gain / 5000.0;
    *l = (int)fmin(32767, pl * g);
    *r = (int)fmin(32767, pr * g);
}

static void master_levels(int *l, int *r)
{
    double sl = 0, sr = 0, m = master_volume / 10000.0 * master_gain / 5000.0;
    int i, a, b;
    for (i = 0; i < NPLAYERS; i++) {
        Deck *d = &decks[i];
        double v;
        deck_levels(d, &a, &b);
        if (d->mute)
            continue;
        v = d->volume / 10000.0;
        sl += a * v * (d->pan <= 5000 ? 1.0 : (10000 - d->pan) / 5000.0);
        sr += b * v * (d->pan >= 5000 ? 1.0 : d->pan / 5000.0);
    }
    *l = (int)fmin(32767, sl * m);
    *r = (int)fmin(32767, sr * m);
}

/* ---------- JNI helpers ---------- */

static char *jstr(JNIEnv *env, jstring s)
{
    jsize n, i;
    const jchar *c;
    char *out, *p;
    if (s == NULL)
        return NULL;
    n = (*env)->GetStringLength(env, s);
    c = (*env)->GetStringChars(env, s, NULL);
    p = out = malloc((size_t)n * 3 + 1);
    for (i = 0; i < n; i++) {
        uint32_t u = c[i];
        if (u >= 0xD800 && u < 0xDC00 && i + 1 < n && c[i + 1] >= 0xDC00 && c[i + 1] < 0xE000)
            u = 0x10000 + ((u - 0xD800) << 10) + (c[++i] - 0xDC00);
        if (u < 0x80) *p++ = (char)u;
        else if (u < 0x800) { *p++ = (char)(0xC0 | u >> 6); *p++ = (char)(0x80 | (u & 63)); }
        else if (u < 0x10000) { *p++ = (char)(0xE0 | u >> 12); *p++ = (char)(0x80 | ((u >> 6) & 63)); *p++ = (char)(0x80 | (u & 63)); }
        else { *p++ = (char)(0xF0 | u >> 18); *p++ = (char)(0x80 | ((u >> 12) & 63)); *p++ = (char)(0x80 | ((u >> 6) & 63)); *p++ = (char)(0x80 | (u & 63)); }
    }
    *p = 0;
    (*env)->ReleaseStringChars(env, s, c);
    return out;
}

/* Address of a direct buffer and how many elements may be written (at most size). */
static void *dbuf(JNIEnv *env, jobject b, jint size, jlong *n)
{
    void *p;
    jlong cap;
    *n = 0;
    if (b == NULL || (p = (*env)->GetDirectBufferAddress(env, b)) == NULL)
        return NULL;
    cap = (*env)->GetDirectBufferCapacity(env, b);
    *n = size < cap ? size : cap;
    return *n > 0 ? p : NULL;
}

static jlong put_int(JNIEnv *env, jobject b, jint size, int v)
{
    jlong n;
    jint *p = dbuf(env, b, size, &n);
    if (!p) return ERR_ARG;
    p[0] = v;
    return OK;
}

static jlong put_pair(JNIEnv *env, jobject b, jint size, int a, int c)
{
    jlong n;
    jint *p = dbuf(env, b, size, &n);
    if (!p) return ERR_ARG;
    p[0] = a;
    if (n > 1) p[1] = c;
    return OK;
}

static const jint *cancel_flag(JNIEnv *env, jobject b)
{
    jlong n;
    return dbuf(env, b, 1, &n);
}

#define DECK(id) Deck *d; if ((id) < 0 || (id) >= NPLAYERS) return ERR_ARG; init_state(); d = &decks[id]
#define SET(field, value) { pthread_mutex_lock(&lock); deck_advance(d); d->field = (value); pthread_mutex_unlock(&lock); return OK; }

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved)
{
    vm = jvm;
    return JNI_VERSION_1_6;
}

/* ---------- CD drive ---------- */

/* The stand-in drive: the folder named by the system property solvato.cd.dir (the drive's name) stands for the disc
 * in it, the folder's WAV files in name order for its tracks. */
#define CD_TRACKS 99
#define CD_QUERY  (40 + CD_TRACKS * 21)

static char *cd_folder(JNIEnv *env)
{
    struct stat st;
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    char *dir = jstr(env, (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "solvato.cd.dir")));
    if (dir != NULL && (stat(dir, &st) != 0 || !S_ISDIR(st.st_mode))) { free(dir); dir = NULL; }
    return dir;
}

static int cd_is_wav(const struct dirent *e)
{
    size_t n = strlen(e->d_name);
    return n > 4 && !strcasecmp(e->d_name + n - 4, ".wav");
}

static int cd_by_name(const struct dirent **a, const struct dirent **b) { return strcmp((*a)->d_name, (*b)->d_name); }

/* Reads the disc in the drive: each track's length in CD frames (75 a second) into frames, and opens track n (from 1;
 * 0 none) into w. Hands back the track count, or ERR_NOT_FOUND when there is no such drive or no disc in it. */
static int cd_disc(JNIEnv *env, const char *drive, long *frames, int n, Wav *w)
{
    struct dirent **list;
    char *dir = cd_folder(env), path[4096];
    int count = 0, i, k;
    if (dir == NULL || drive == NULL || strcmp(dir, drive) || (k = scandir(dir, &list, cd_is_wav, cd_by_name)) < 0) {
        free(dir);
        return ERR_NOT_FOUND;
    }
    for (i = 0; i < k; i++) {
        Wav t;
        snprintf(path, sizeof path, "%s/%s", dir, list[i]->d_name);
        if (count < CD_TRACKS && wav_open(path, &t) == OK) {
            frames[count++] = lround(wav_length_ms(&t) * 75 / 1000);
            if (count == n) *w = t; else wav_close(&t);
        }
        free(list[i]);
    }
    free(list);
    free(dir);
    return count > 0 ? count : ERR_NOT_FOUND;
}

/* The disc's CDDB query as freedb computes it: "discid count offset... seconds", the offsets in frames after the 2 s
 * lead-in; the id: the digit sums of the tracks' start seconds mod 255, the playing seconds, the track count. */
static void cd_query(const long *frames, int count, char *out)
{
    long offset = 150, sum = 0, s;
    int i, len = 0;
    char offsets[CD_TRACKS * 21] = "";
    for (i = 0; i < count; i++) {
        for (s = offset / 75; s > 0; s /= 10)
            sum += s % 10;
        len += sprintf(offsets + len, " %ld", offset);
        offset += frames[i];
    }
    sprintf(out, "%08lx %d%s %ld", (unsigned long)((sum % 255) << 24 | (offset / 75 - 2) << 8 | count), count, offsets, offset / 75);
}

/* Opens track N of "cd://DRIVE/QUERY/N" when the drive holds the disc of that query. */
static int cd_open(JNIEnv *env, char *path, Wav *w)
{
    long frames[CD_TRACKS];
    char query[CD_QUERY], *num = strrchr(path, '/'), *q;
    int n, count;
    memset(w, 0, sizeof *w);
    if (num == NULL || (n = atoi(num + 1)) < 1)
        return ERR_NOT_FOUND;
    *num = 0;
    if ((q = strrchr(path, '/')) == NULL)
        return ERR_NOT_FOUND;
    *q = 0;
    if ((count = cd_disc(env, path + 5, frames, n, w)) < 0)
        return count;
    cd_query(frames, count, query);
    if (count < n || strcmp(q + 1, query)) { wav_close(w); return ERR_NOT_FOUND; }
    return OK;
}

/* Copies the text with its ending 0 into the direct byte buffer, as far as the buffer goes. */
static void put_text(JNIEnv *env, jobject b, const char *text)
{
    jlong n;
    char *p = dbuf(env, b, 0x7fffffff, &n);
    if (p) snprintf(p, (size_t)n, "%s", text);
}

/* ---------- engine ---------- */

JNI(jlong, InitPlayer3)(JNIEnv *env, jclass c, jint device, jint option, jint rate)
{
    pthread_mutex_lock(&lock);
    init_state();
    sound_system = device;
    sample_rate = rate;
    initialized = 1;
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, CleanupPlayer)(JNIEnv *env, jclass c)
{
    int i;
    if (beat_running) {
        beat_stop = 1;
        pthread_join(beat_thread, NULL);
        beat_running = 0;
    }
    pthread_mutex_lock(&lock);
    for (i = 0; i < NPLAYERS; i++) { wav_close(&decks[i].w); deck_reset(&decks[i]); }
    for (i = 0; i < NSLOTS; i++) { wav_close(&slots[i].w); memset(&slots[i], 0, sizeof slots[i]); slots[i].volume = 100; }
    for (i = 0; i < NHANDLES; i++) if (handles[i]) { wav_close(handles[i]); free(handles[i]); handles[i] = NULL; }
    initialized = 0;
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jstring, GetVersion)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, "stand-in 1.0 (no sound output)"); }

JNI(jstring, GetSupportedFiles)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, "wav"); }

JNI(jlong, ASIOControlPanel)(JNIEnv *env, jclass c) { return ERR_ARG; /* no ASIO driver here */ }

JNI(jlong, SetBufferSizes)(JNIEnv *env, jclass c, jint stream, jint dsp, jint count)
{
    stream_buffer = stream; dsp_buffer = dsp; dsp_count = count;
    return OK;
}

JNI(jlong, SetBufferSize)(JNIEnv *env, jclass c, jint id, jint size) { DECK(id); SET(buffer_size, size); }

JNI(jstring, Command)(JNIEnv *env, jclass c, jstring cmd)
{
    char *s = jstr(env, cmd);
    jstring res = NULL;
    int id;
    if (s == NULL)
        return NULL;
    init_state();
    if (!strcmp(s, "GetSoundcards()"))
        res = (*env)->NewStringUTF(env, "Stand-in output (no sound)");
    else if (!strncmp(s, "SetEcho(", 8) || !strncmp(s, "SetCompressor(", 14)) {
        int echo = s[3] == 'E';
        char *args = strchr(s, '(') + 1;
        if (sscanf(args, "%d", &id) == 1 && id >= 0 && id < NPLAYERS) {
            char *dst = echo ? decks[id].echo : decks[id].compressor;
            pthread_mutex_lock(&lock);
            snprintf(dst, 256, "%s", args);
            if ((dst = strrchr(dst, ')')) != NULL) *dst = 0;
            pthread_mutex_unlock(&lock);
            res = (*env)->NewStringUTF(env, "1");
        }
    }
    else if (sscanf(s, "GetState(%d)", &id) == 1 && id >= 0 && id < NPLAYERS) {
        /* read-back of a deck's mixer state, for tests */
        char buf[1024];
        Deck *d = &decks[id];
        pthread_mutex_lock(&lock);
        snprintf(buf, sizeof buf, "volume=%d;volume_monitor=%d;gain=%d;pan=%d;mute=%d;mute_monitor=%d;eq_high=%d;eq_mid=%d;"
                 "eq_low=%d;lowpass=%d;highpass=%d;cutoff=%d;hp_cutoff=%d;resonance=%d;hp_resonance=%d;flanger=%d;"
                 "flanger_depth=%g;flanger_rate=%g;echo=%s", d->volume, d->volume_monitor, d->gain, d->pan, d->mute, d->mute_monitor,
                 d->eq_high, d->eq_mid, d->eq_low, d->lowpass, d->highpass, d->cutoff, d->hp_cutoff, d->resonance,
                 d->hp_resonance, d->flanger, d->flanger_depth, d->flanger_rate, d->echo);
        pthread_mutex_unlock(&lock);
        res = (*env)->NewStringUTF(env, buf);
    } else if (!strcmp(s, "GetMasterState()")) {
        /* read-back of the master, the master EQ, the normalizer, the mixdown gain and the sampler, for tests */
        char buf[4096];
        int n, i;
        pthread_mutex_lock(&lock);
        n = snprintf(buf, sizeof buf, "master_volume=%d;master_gain=%d;normalizer=%d;normalizer_settings=%g/%g/%g;"
                     "normalizer_gain=%g;mix_gain=%g/%g;sampler_card=%d",
                     master_volume, master_gain, normalizer_on, normalizer_level, normalizer_attack,
                     normalizer_release, normalizer_gain, mix.gain_l, mix.gain_r, sampler_card);
        for (i = 0; i < eq_count && n < (int)sizeof buf - 40; i++)
            n += snprintf(buf + n, sizeof buf - n, ";eq%d=%d/%d", i, eq_gain[i], eq_on[i]);
        for (i = 0; i < NSLOTS && n < (int)sizeof buf - 40; i++)
            if (slots[i].loaded)
                n += snprintf(buf + n, sizeof buf - n, ";sample%d=%d/%d", i, slots[i].loop, slots[i].volume);
        pthread_mutex_unlock(&lock);
        res = (*env)->NewStringUTF(env, buf);
    }
    else if (!strcmp(s, "GetCDDrives()")) {
        char *dir = cd_folder(env); /* the stand-in drive, named by its folder; none (null) without the setting */
        if (dir != NULL)
            res = (*env)->NewStringUTF(env, dir);
        free(dir);
    }
    free(s);
    return res;
}

/* ---------- decks ---------- */

JNI(jlong, LoadUnicode)(JNIEnv *env, jclass c, jint id, jstring path, jint main_card, jint monitor_card)
{
    char *p;
    Wav w;
    int r;
    float bpm = 0;
    double first = 0;
    DECK(id);
    p = jstr(env, path);
    r = p && !strncmp(p, "cd://", 5) ? cd_open(env, p, &w) : wav_open(p, &w);
    free(p);
    if (r != OK)
        return r;
    analyse_bpm(&w, NULL, &bpm, &first, NULL, NULL);
    pthread_mutex_lock(&lock);
    wav_close(&d->w);
    d->w = w;
    d->loaded = 1;
    d->length_ms = wav_length_ms(&w);
    d->playing = 0;
    d->pos = 0;
    d->anchor = now_ms();
    d->loop_on = 0;
    d->loop_start = d->loop_end = 0;
    d->bpm = bpm;
    d->first_beat = first;
    d->beat_last_pos = 0;
    d->main_card = main_card;
    d->monitor_card = monitor_card;
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, Unload)(JNIEnv *env, jclass c, jint id)
{
    DECK(id);
    pthread_mutex_lock(&lock);
    wav_close(&d->w);
    d->loaded = d->playing = 0;
    d->pos = d->length_ms = 0;
    d->bpm = 0;
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, GetLength)(JNIEnv *env, jclass c, jint id, jobject buf, jint size)
{
    DECK(id);
    if (!d->loaded) return ERR_NOT_LOADED;
    return put_int(env, buf, size, (int)d->length_ms);
}

JNI(jlong, CalcSongLengthRaw)(JNIEnv *env, jclass c, jint id, jobject buf, jint size)
{
    DECK(id);
    if (!d->loaded) return ERR_NOT_LOADED;
    return put_int(env, buf, size, (int)(d->w.frames * 4)); /* as 16-bit stereo: 4 bytes a frame */
}

JNI(jlong, Play)(JNIEnv *env, jclass c, jint id, jboolean play)
{
    DECK(id);
    pthread_mutex_lock(&lock);
    if (!d->loaded) { pthread_mutex_unlock(&lock); return ERR_NOT_LOADED; }
    deck_advance(d);
    if (play && !d->playing && d->pos >= d->length_ms && !d->reverse)
        d->pos = 0;
    d->playing = play ? 1 : 0;
    d->anchor = now_ms();
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, Stop)(JNIEnv *env, jclass c, jint id)
{
    DECK(id);
    pthread_mutex_lock(&lock);
    d->playing = 0;
    d->pos = 0;
    d->beat_last_pos = 0;
    pthread_mutex_unlock(&lock);
    return d->loaded ? OK : ERR_NOT_LOADED;
}

JNI(jboolean, IsPlaying)(JNIEnv *env, jclass c, jint id)
{
    jboolean r;
    if (id < 0 || id >= NPLAYERS) return JNI_FALSE;
    pthread_mutex_lock(&lock);
    deck_advance(&decks[id]);
    r = decks[id].playing ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&lock);
    return r;
}

JNI(jlong, GetPosition)(JNIEnv *env, jclass c, jint id, jobject buf, jint size)
{
    int pos;
    DECK(id);
    pthread_mutex_lock(&lock);
    deck_advance(d);
    pos = (int)d->pos;
    pthread_mutex_unlock(&lock);
    return put_int(env, buf, size, pos);
}

JNI(jlong, SetPosition)(JNIEnv *env, jclass c, jint id, jint ms)
{
    DECK(id);
    pthread_mutex_lock(&lock);
    if (!d->loaded) { pthread_mutex_unlock(&lock); return ERR_NOT_LOADED; }
    deck_advance(d);
    d->pos = ms < 0 ? 0 : ms > d->length_ms ? d->length_ms : ms;
    d->beat_last_pos = d->pos;
    pthread_mutex_unlock(&lock);
    return OK;
}

static jlong frame_search(jint id, jint frames)
{
    DECK(id);
    pthread_mutex_lock(&lock);
    if (!d->loaded) { pthread_mutex_unlock(&lock); return ERR_NOT_LOADED; }
    deck_advance(d);
    d->pos += frames * 10.0; /* a frame is 10 ms */
    d->pos = d->pos < 0 ? 0 : d->pos > d->length_ms ? d->length_ms : d->pos;
    d->beat_last_pos = d->pos;
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, FrameSearchForward)(JNIEnv *env, jclass c, jint id, jint frames) { return frame_search(id, frames); }
JNI(jlong, FrameSearchBackward)(JNIEnv *env, jclass c, jint id, jint frames) { return frame_search(id, -frames); }

JNI(jlong, SetReverse)(JNIEnv *env, jclass c, jint id, jboolean on) { DECK(id); SET(reverse, on ? 1 : 0); }
JNI(jlong, SetScratchMode)(JNIEnv *env, jclass c, jint id, jboolean on) { DECK(id); SET(scratch, on ? 1 : 0); }

JNI(jlong, SetLoopPoints)(JNIEnv *env, jclass c, jint id, jlong start, jlong end)
{
    DECK(id);
    pthread_mutex_lock(&lock);
    deck_advance(d);
    d->loop_start = start;
    d->loop_end = end;
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, SetLoop)(JNIEnv *env, jclass c, jint id, jboolean on, jboolean manual)
{
    DECK(id);
    pthread_mutex_lock(&lock);
    deck_advance(d);
    d->loop_on = on ? 1 : 0;
    d->loop_manual = manual ? 1 : 0;
    pthread_mutex_unlock(&lock);
    return OK;
}

/* pitch: percent * 50, 5000 = normal speed */
JNI(jlong, SetFrequencyPitch)(JNIEnv *env, jclass c, jint id, jint pitch)
{
    DECK(id);
    pthread_mutex_lock(&lock);
    deck_advance(d);
    d->pitch_raw = pitch;
    d->pitch = pitch > 0 ? pitch / 5000.0 : 0;
    pthread_mutex_unlock(&lock);
    return OK;
}

/* pitch in percent, 100 = normal speed */
JNI(jlong, SetFrequencyPitchEx)(JNIEnv *env, jclass c, jint id, jdouble pitch)
{
    DECK(id);
    pthread_mutex_lock(&lock);
    deck_advance(d);
    d->pitch_raw = (int)(pitch * 50);
    d->pitch = pitch > 0 ? pitch / 100.0 : 0;
    pthread_mutex_unlock(&lock);
    return OK;
}

/* 10000 - percent * 50: 5000 = normal tempo, lower is faster */
JNI(jlong, SetTimeStretcher)(JNIEnv *env, jclass c, jint id, jint value)
{
    DECK(id);
    pthread_mutex_lock(&lock);
    deck_advance(d);
    d->stretch_raw = value;
    d->tempo = value < 10000 ? (10000 - value) / 5000.0 : 0;
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, SetPitchShifter)(JNIEnv *env, jclass c, jint id, jfloat ratio) { DECK(id); SET(shift, ratio); }

JNI(jlong, GetBPM)(JNIEnv *env, jclass c, jint id, jobject buf, jint size)
{
    jlong n;
    jfloat *p;
    float bpm;
    DECK(id);
    if ((p = dbuf(env, buf, size, &n)) == NULL) return ERR_ARG;
    pthread_mutex_lock(&lock);
    bpm = d->loaded ? d->bpm : 0; /* the track's own tempo: the deck's LCD scales it by the pitch (getScaledBpm) */
    pthread_mutex_unlock(&lock);
    p[0] = bpm;
    return OK;
}

JNI(jlong, SetVolume)(JNIEnv *env, jclass c, jint id, jint v) { DECK(id); SET(volume, v); }
JNI(jlong, SetVolumeMonitor)(JNIEnv *env, jclass c, jint id, jint v) { DECK(id); SET(volume_monitor, v); }
JNI(jlong, SetGain)(JNIEnv *env, jclass c, jint id, jint v) { DECK(id); SET(gain, v); }
JNI(jlong, SetPan)(JNIEnv *env, jclass c, jint id, jint v) { DECK(id); SET(pan, v); }
JNI(jlong, SetMute)(JNIEnv *env, jclass c, jint id, jboolean on) { DECK(id); SET(mute, on ? 1 : 0); }
JNI(jlong, SetMuteMonitor)(JNIEnv *env, jclass c, jint id, jboolean on) { DECK(id); SET(mute_monitor, on ? 1 : 0); }
JNI(jlong, SetEqHigh)(JNIEnv *env, jclass c, jint id, jint v) { DECK(id); SET(eq_high, v); }
JNI(jlong, SetEqMid)(JNIEnv *env, jclass c, jint id, jint v) { DECK(id); SET(eq_mid, v); }
JNI(jlong, SetEqLow)(JNIEnv *env, jclass c, jint id, jint v) { DECK(id); SET(eq_low, v); }
JNI(jlong, EnableLowPass)(JNIEnv *env, jclass c, jint id, jboolean on) { DECK(id); SET(lowpass, on ? 1 : 0); }
JNI(jlong, EnableHighPass)(JNIEnv *env, jclass c, jint id, jboolean on) { DECK(id); SET(highpass, on ? 1 : 0); }
JNI(jlong, SetCutOff)(JNIEnv *env, jclass c, jint id, jint v) { DECK(id); SET(cutoff, v); }
JNI(jlong, SetResonance)(JNIEnv *env, jclass c, jint id, jint v) { DECK(id); SET(resonance, v); }
JNI(jlong, SetHighPassCutOff)(JNIEnv *env, jclass c, jint id, jint v) { DECK(id); SET(hp_cutoff, v); }
JNI(jlong, SetHighPassResonance)(JNIEnv *env, jclass c, jint id, jint v) { DECK(id); SET(hp_resonance, v); }

JNI(jlong, SetFlanger)(JNIEnv *env, jclass c, jint id, jboolean on, jfloat delay, jfloat depth, jfloat rate, jfloat feedback)
{
    DECK(id);
    pthread_mutex_lock(&lock);
    d->flanger = on ? 1 : 0;
    d->flanger_delay = delay;
    d->flanger_depth = depth;
    d->flanger_rate = rate;
    d->flanger_feedback = feedback;
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, GetLevels)(JNIEnv *env, jclass c, jint id, jobject buf, jint size)
{
    int l, r;
    DECK(id);
    pthread_mutex_lock(&lock);
    deck_levels(d, &l, &r);
    pthread_mutex_unlock(&lock);
    return put_pair(env, buf, size, l, r);
}

/* ---------- master ---------- */

JNI(jlong, SetMasterVolume)(JNIEnv *env, jclass c, jint v) { master_volume = v; return OK; }
JNI(jlong, SetMasterGain)(JNIEnv *env, jclass c, jint v) { master_gain = v; return OK; }

JNI(jlong, AddMasterEq)(JNIEnv *env, jclass c, jfloat freq, jfloat q)
{
    pthread_mutex_lock(&lock);
    if (eq_count >= NBANDS) { pthread_mutex_unlock(&lock); return ERR_ARG; }
    eq_freq[eq_count] = freq;
    eq_q[eq_count] = q;
    eq_gain[eq_count] = 5000;
    eq_count++;
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, SetMasterEq)(JNIEnv *env, jclass c, jint band, jint gain, jboolean on)
{
    if (band < 0 || band >= eq_count) return ERR_ARG;
    eq_gain[band] = gain;
    eq_on[band] = on ? 1 : 0;
    return OK;
}

JNI(jlong, EnableNormalizer)(JNIEnv *env, jclass c, jboolean on) { normalizer_on = on ? 1 : 0; return OK; }

JNI(jlong, SetNormalizer)(JNIEnv *env, jclass c, jfloat level, jfloat attack, jfloat release)
{
    normalizer_level = level; normalizer_attack = attack; normalizer_release = release;
    return OK;
}

JNI(jlong, SetNormalizerGain)(JNIEnv *env, jclass c, jfloat gain) { normalizer_gain = gain; return OK; }

JNI(jlong, GetMasterLevels)(JNIEnv *env, jclass c, jobject buf, jint size)
{
    int l, r;
    init_state();
    pthread_mutex_lock(&lock);
    master_levels(&l, &r);
    pthread_mutex_unlock(&lock);
    return put_pair(env, buf, size, l, r);
}

/* ---------- sampler ---------- */

#define SLOT(n) Slot *s; if ((n) < 0 || (n) >= NSLOTS) return ERR_ARG; init_state(); s = &slots[n]

JNI(jlong, SetupSampler)(JNIEnv *env, jclass c, jint card) { sampler_card = card; return OK; }

JNI(jlong, LoadSampleUnicode)(JNIEnv *env, jclass c, jint n, jstring path)
{
    char *p;
    Wav w;
    int r;
    SLOT(n);
    p = jstr(env, path);
    r = wav_open(p, &w);
    free(p);
    if (r != OK)
        return r;
    pthread_mutex_lock(&lock);
    wav_close(&s->w);
    s->w = w;
    s->loaded = 1;
    s->length_ms = wav_length_ms(&w);
    s->playing = 0;
    s->pos = 0;
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, UnloadSample)(JNIEnv *env, jclass c, jint n)
{
    SLOT(n);
    pthread_mutex_lock(&lock);
    if (!s->loaded) { pthread_mutex_unlock(&lock); return ERR_NO_SAMPLE; }
    wav_close(&s->w);
    s->loaded = s->playing = 0;
    s->pos = s->length_ms = 0;
    pthread_mutex_unlock(&lock);
    return OK;
}

/* pause true stops the slot, false plays it */
JNI(jlong, PlaySample)(JNIEnv *env, jclass c, jint n, jboolean pause)
{
    SLOT(n);
    pthread_mutex_lock(&lock);
    if (!s->loaded) { pthread_mutex_unlock(&lock); return ERR_NO_SAMPLE; }
    slot_advance(s);
    if (!pause && s->pos >= s->length_ms)
        s->pos = 0;
    s->playing = pause ? 0 : 1;
    s->anchor = now_ms();
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, SetSampleVolume)(JNIEnv *env, jclass c, jint n, jint v) { SLOT(n); s->volume = v; return OK; }

JNI(jlong, SetSampleMode)(JNIEnv *env, jclass c, jint n, jboolean loop)
{
    SLOT(n);
    pthread_mutex_lock(&lock);
    slot_advance(s);
    s->loop = loop ? 1 : 0;
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, SetSamplePosition)(JNIEnv *env, jclass c, jint n, jint ms)
{
    SLOT(n);
    pthread_mutex_lock(&lock);
    if (!s->loaded) { pthread_mutex_unlock(&lock); return ERR_NO_SAMPLE; }
    slot_advance(s);
    s->pos = ms < 0 ? 0 : ms > s->length_ms ? s->length_ms : ms;
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, GetSamplePosition)(JNIEnv *env, jclass c, jint n, jobject buf, jint size)
{
    int pos;
    SLOT(n);
    pthread_mutex_lock(&lock);
    if (!s->loaded) { pthread_mutex_unlock(&lock); return ERR_NO_SAMPLE; }
    slot_advance(s);
    pos = (int)s->pos;
    pthread_mutex_unlock(&lock);
    return put_int(env, buf, size, pos);
}

/* ---------- files and analysis ---------- */

static jlong open_path(JNIEnv *env, jstring path, Wav *w)
{
    char *p = jstr(env, path);
    int r = wav_open(p, w);
    free(p);
    return r;
}

JNI(jlong, CalcSongLengthUnicode)(JNIEnv *env, jclass c, jstring path, jobject buf, jint size)
{
    Wav w;
    jlong r = open_path(env, path, &w);
    if (r != OK) return r;
    r = put_int(env, buf, size, (int)wav_length_ms(&w));
    wav_close(&w);
    return r;
}

/* Replay gain in dB: the RMS of the whole file against a reference of -20 dBFS. */
JNI(jlong, CalcReplayGainUnicode)(JNIEnv *env, jclass c, jstring path, jobject buf, jint size, jobject progress, jobject cancel)
{
    Wav w;
    jlong r = open_path(env, path, &w), n, f, i;
    const jint *stop = cancel_flag(env, cancel);
    jfloat *out;
    short s[2 * 8192];
    double sum = 0, rms;
    if (r != OK) return r;
    if ((out = dbuf(env, buf, size, &n)) == NULL) { wav_close(&w); return ERR_ARG; }
    for (f = 0; f < w.frames; f += 8192) {
        if (cancelled(stop)) { wav_close(&w); return ERR_CANCELLED; }
        n = wav_read(&w, f, 8192, s);
        for (i = 0; i < 2 * n; i++)
            sum += (double)s[i] * s[i];
    }
    rms = w.frames > 0 ? sqrt(sum / (2.0 * w.frames)) : 0;
    out[0] = rms > 0 ? (float)(-20.0 - 20.0 * log10(rms / 32768.0)) : 0.0f;
    wav_close(&w);
    return OK;
}

JNI(jlong, CalcBPMUnicode)(JNIEnv *env, jclass c, jstring path, jobject buf, jint size, jobject progress, jobject cancel, jint precision, jobject beats)
{
    Wav w;
    jlong r = open_path(env, path, &w), n;
    jfloat *out;
    float bpm;
    double first;
    Onset *on = NULL;
    int count = 0, i;
    if (r != OK) return r;
    if ((out = dbuf(env, buf, size, &n)) == NULL) { wav_close(&w); return ERR_ARG; }
    r = analyse_bpm(&w, cancel_flag(env, cancel), &bpm, &first, beats ? &on : NULL, &count);
    wav_close(&w);
    if (r != OK) return r;
    out[0] = bpm;
    if (beats != NULL && on != NULL) {
        jclass bc = (*env)->FindClass(env, "com/solvato/model/audio/BeatEvent");
        if (bc != NULL) {
            jmethodID init = (*env)->GetMethodID(env, bc, "<init>", "()V");
            jmethodID score = (*env)->GetMethodID(env, bc, "setScoreBeat", "(D)V");
            jmethodID sal = (*env)->GetMethodID(env, bc, "setSalience", "(D)V");
            jfieldID key = (*env)->GetFieldID(env, bc, "keyDown", "D");
            jmethodID add = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, beats), "add", "(Ljava/lang/Object;)Z");
            for (i = 0; i < count && init && score && sal && key && add; i++) {
                jobject ev = (*env)->NewObject(env, bc, init);
                if (ev == NULL) break;
                (*env)->SetDoubleField(env, ev, key, on[i].t);
                (*env)->CallVoidMethod(env, ev, score, on[i].score);
                (*env)->CallVoidMethod(env, ev, sal, on[i].salience);
                (*env)->CallBooleanMethod(env, beats, add, ev);
                (*env)->DeleteLocalRef(env, ev);
            }
        }
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    }
    free(on);
    return OK;
}

/* Start and end (ms) of the part above the threshold in dB; -1 for both when the whole file is below it. */
JNI(jlong, CalcSilenceDBUnicode)(JNIEnv *env, jclass c, jstring path, jobject buf, jint size, jfloat db)
{
    Wav w;
    jlong r = open_path(env, path, &w), n, f, i, first = -1, last = -1;
    short s[2 * 8192];
    double thr = 32768.0 * pow(10.0, db / 20.0);
    if (r != OK) return r;
    for (f = 0; f < w.frames; f += 8192) {
        n = wav_read(&w, f, 8192, s);
        for (i = 0; i < n; i++)
            if (abs(s[2 * i]) > thr || abs(s[2 * i + 1]) > thr) {
                if (first < 0) first = f + i;
                last = f + i;
            }
    }
    r = put_pair(env, buf, size, first < 0 ? -1 : (int)(first * 1000 / w.rate), last < 0 ? -1 : (int)((last + 1) * 1000 / w.rate));
    wav_close(&w);
    return r;
}

JNI(jlong, OpenFileUnicode)(JNIEnv *env, jclass c, jstring path)
{
    Wav *w = malloc(sizeof(Wav));
    jlong r = open_path(env, path, w);
    int i;
    if (r != OK) { free(w); return r; }
    pthread_mutex_lock(&lock);
    for (i = 0; i < NHANDLES && handles[i]; i++)
        ;
    if (i == NHANDLES) { pthread_mutex_unlock(&lock); wav_close(w); free(w); return ERR_ARG; }
    handles[i] = w;
    pthread_mutex_unlock(&lock);
    return i + 1;
}

JNI(jlong, CloseFile)(JNIEnv *env, jclass c, jlong h)
{
    pthread_mutex_lock(&lock);
    if (h < 1 || h > NHANDLES || handles[h - 1] == NULL) { pthread_mutex_unlock(&lock); return ERR_ARG; }
    wav_close(handles[h - 1]);
    free(handles[h - 1]);
    handles[h - 1] = NULL;
    pthread_mutex_unlock(&lock);
    return OK;
}

/* count interleaved 16-bit stereo samples from frame 2 * start: renderWaveform steps start by 0.5 s (its raw
   position / 4) and draws a second from each answer, the left samples of its first half, one column a zoom's frames */
JNI(jlong, CalcWaveForm2)(JNIEnv *env, jclass c, jlong h, jint start, jobject buf, jint count)
{
    jlong n;
    jshort *out;
    if ((out = dbuf(env, buf, count, &n)) == NULL) return ERR_ARG;
    pthread_mutex_lock(&lock);
    if (h < 1 || h > NHANDLES || handles[h - 1] == NULL) { pthread_mutex_unlock(&lock); return ERR_ARG; }
    {
        short *tmp = malloc((size_t)(n / 2 + 1) * 2 * sizeof(short));
        wav_read(handles[h - 1], 2L * start, n / 2 + 1, tmp);
        memcpy(out, tmp, (size_t)n * sizeof(short));
        free(tmp);
    }
    pthread_mutex_unlock(&lock);
    return OK;
}

JNI(jlong, GetCDInfo)(JNIEnv *env, jclass c, jbyteArray drive, jobject tracks, jint tn, jobject album, jint an, jobject cddb, jint cn)
{
    long frames[CD_TRACKS];
    char query[CD_QUERY], *name = calloc((size_t)(drive ? (*env)->GetArrayLength(env, drive) : 0) + 1, 1);
    int count;
    if (drive)
        (*env)->GetByteArrayRegion(env, drive, 0, (*env)->GetArrayLength(env, drive), (jbyte *)name);
    count = cd_disc(env, name, frames, 0, NULL);
    free(name);
    if (count < 0)
        return count;
    cd_query(frames, count, query);
    put_text(env, album, ""); /* the disc names no album (no CD-Text) */
    put_text(env, cddb, query);
    return put_int(env, tracks, tn, count); /* the tracks' lengths: the query's offsets */
}

/* ---------- mixdown ---------- */

static void wav_header(FILE *f, uint32_t frames)
{
    unsigned char h[44];
    uint32_t data = frames * 4, v;
    int i;
    const uint32_t vals[] = { 36 + data, 16, 0x00020001, OUT_RATE, OUT_RATE * 4, 0x00100004, data };
    const int at[] = { 4, 16, 20, 24, 28, 32, 40 };
    memcpy(h, "RIFF", 4);
    memcpy(h + 8, "WAVEfmt ", 8);
    memcpy(h + 36, "data", 4);
    for (i = 0; i < 7; i++) {
        v = vals[i];
        h[at[i]] = v & 255; h[at[i] + 1] = (v >> 8) & 255; h[at[i] + 2] = (v >> 16) & 255; h[at[i] + 3] = v >> 24;
    }
    fseek(f, 0, SEEK_SET);
    fwrite(h, 1, 44, f);
}

JNI(jlong, MixDownsetup)(JNIEnv *env, jclass c, jint a, jint b) { mix.setup_a = a; mix.setup_b = b; return OK; }

JNI(jstring, MixDownqueryXMLDescription)(JNIEnv *env, jclass c)
{
    return (*env)->NewStringUTF(env,
        "<MixdownFormats><formats>"
        "<MixdownFormat><name>wav</name><bitrates/><defaultBitrate>0</defaultBitrate></MixdownFormat>"
        "<MixdownFormat><name>mp3</name><bitrates><int>64</int><int>96</int><int>128</int><int>160</int><int>192</int>"
        "<int>256</int><int>320</int></bitrates><defaultBitrate>128</defaultBitrate></MixdownFormat>"
        "</formats></MixdownFormats>");
}

static const int mp3_rates[] = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 };

static int mp3_rate_index(int kbps)
{
    int i;
    for (i = 1; i < 15; i++)
        if (mp3_rates[i] == kbps) return i;
    return 0;
}

/* Writes the recorded length as silence: 16-bit stereo PCM for WAV, or MPEG-1 Layer III frames whose
 * side information is all zero (no coded samples: silence) at the chosen bitrate for MP3. */
static jlong mix_close(void)
{
    uint32_t frames, left;
    static const short zeros[8192];
    if (mix.f == NULL) return ERR_ARG;
    if (mix.started)
        mix.recorded_ms += now_ms() - mix.start_t;
    frames = (uint32_t)(mix.recorded_ms * OUT_RATE / 1000.0);
    if (mix.format == 1) {
        wav_header(mix.f, frames);
        fseek(mix.f, 44, SEEK_SET);
        for (left = frames; left > 0;) {
            uint32_t n = left < 4096 ? left : 4096;
            fwrite(zeros, 4, n, mix.f);
            left -= n;
        }
    } else {
        int idx = mp3_rate_index(mix.bitrate), rest = 0;
        uint32_t n = (frames + 1151) / 1152;
        for (; n > 0; n--) {
            int pad = 0, size;
            unsigned char h[4] = { 0xFF, 0xFB, 0, 0x04 };
            rest += (144000 * mix.bitrate) % OUT_RATE;
            if (rest >= OUT_RATE) { rest -= OUT_RATE; pad = 1; }
            size = 144000 * mix.bitrate / OUT_RATE + pad;
            h[2] = (unsigned char)(idx << 4 | pad << 1);
            fwrite(h, 1, 4, mix.f);
            fwrite(zeros, 1, (size_t)size - 4, mix.f);
        }
    }
    fclose(mix.f);
    mix.f = NULL;
    mix.started = 0;
    mix.recorded_ms = 0;
    return OK;
}

/* format 1 WAV, 2 MP3 at bitrate kbit/s */
JNI(jlong, MixDownopenFile)(JNIEnv *env, jclass c, jstring path, jint format, jint bitrate)
{
    char *p;
    jlong r = OK;
    if (format != 1 && !(format == 2 && mp3_rate_index(bitrate))) return ERR_FORMAT;
    p = jstr(env, path);
    pthread_mutex_lock(&lock);
    if (mix.f) mix_close();
    if (p == NULL || (mix.f = fopen(p, "wb")) == NULL)
        r = ERR_NOT_FOUND;
    else {
        if (format == 1) wav_header(mix.f, 0);
        mix.format = format;
        mix.bitrate = bitrate;
        mix.started = 0;
        mix.recorded_ms = 0;
    }
    pthread_mutex_unlock(&lock);
    free(p);
    return r;
}

JNI(jlong, MixDownsetGain)(JNIEnv *env, jclass c, jfloat l, jfloat r) { mix.gain_l = l; mix.gain_r = r; return OK; }

JNI(jlong, MixDownstart)(JNIEnv *env, jclass c)
{
    jlong r = ERR_ARG;
    pthread_mutex_lock(&lock);
    if (mix.f) {
        if (!mix.started) { mix.started = 1; mix.start_t = now_ms(); }
        r = OK;
    }
    pthread_mutex_unlock(&lock);
    return r;
}

JNI(jlong, MixDownclose)(JNIEnv *env, jclass c)
{
    jlong r;
    pthread_mutex_lock(&lock);
    r = mix_close();
    pthread_mutex_unlock(&lock);
    return r;
}

JNI(jlong, MixDowngetLevels)(JNIEnv *env, jclass c, jobject buf, jint size)
{
    int l = 0, r = 0;
    init_state();
    pthread_mutex_lock(&lock);
    if (mix.f && mix.started) {
        master_levels(&l, &r);
        l = (int)(l * mix.gain_l);
        r = (int)(r * mix.gain_r);
    }
    pthread_mutex_unlock(&lock);
    return put_pair(env, buf, size, l, r);
}

/* ---------- beat callbacks ---------- */

static void *beat_loop(void *arg)
{
    JNIEnv *env;
    if ((*vm)->AttachCurrentThreadAsDaemon(vm, (void **)&env, NULL) != JNI_OK)
        return NULL;
    while (!beat_stop) {
        int fire[NPLAYERS], i, n = 0;
        char names[NPLAYERS][128];
        pthread_mutex_lock(&lock);
        for (i = 0; i < NPLAYERS; i++) {
            Deck *d = &decks[i];
            double period, prev;
            if (!d->beat_cb[0] || !d->loaded || d->bpm <= 0)
                continue;
            prev = d->beat_last_pos;
            deck_advance(d);
            d->beat_last_pos = d->pos;
            if (!d->playing || d->pos <= prev || d->pos - prev > 500)
                continue;
            period = 60000.0 / d->bpm;
            if (floor((d->pos - d->first_beat) / period) != floor((prev - d->first_beat) / period) && d->pos >= d->first_beat) {
                fire[n] = i;
                strcpy(names[n++], d->beat_cb);
            }
        }
        pthread_mutex_unlock(&lock);
        for (i = 0; i < n; i++) {
            jmethodID m = (*env)->GetStaticMethodID(env, native_class, names[i], "(I)I");
            if (m != NULL)
                (*env)->CallStaticIntMethod(env, native_class, m, fire[i]);
            if ((*env)->ExceptionCheck(env))
                (*env)->ExceptionClear(env);
        }
        usleep(5000);
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

JNI(jlong, DefineBeatCallback)(JNIEnv *env, jclass c, jint id, jstring name)
{
    char *s;
    DECK(id);
    s = jstr(env, name);
    if (s == NULL) return ERR_ARG;
    pthread_mutex_lock(&lock);
    snprintf(d->beat_cb, sizeof d->beat_cb, "%s", s);
    d->beat_last_pos = d->pos;
    if (native_class == NULL)
        native_class = (*env)->NewGlobalRef(env, c);
    if (!beat_running) {
        beat_stop = 0;
        beat_running = pthread_create(&beat_thread, NULL, beat_loop, NULL) == 0;
    }
    pthread_mutex_unlock(&lock);
    free(s);
    return OK;
}

/* ---------- licence and features: always refused ---------- */

JNI(jlong, SetJava)(JNIEnv *env, jclass c, jstring version) { return 0; /* no edition */ }

JNI(jlong, SKF___3B_3B)(JNIEnv *env, jclass c, jbyteArray key, jbyteArray value) { return ERR_KEY; }

JNI(jboolean, ISFA)(JNIEnv *env, jclass c, jint feature) { return JNI_FALSE; }

JNI(jstring, GD)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, ""); }

JNI(jlong, DFN)(JNIEnv *env, jclass c, jstring name)
{
    char *s = jstr(env, name);
    snprintf(dfn_name, sizeof dfn_name, "%s", s ? s : "");
    free(s);
    return OK; /* stored, never called */
}

JNI(jlong, DDN)(JNIEnv *env, jclass c, jstring name)
{
    char *s = jstr(env, name);
    snprintf(ddn_name, sizeof ddn_name, "%s", s ? s : "");
    free(s);
    return OK; /* stored, never called */
}

JNI(jstring, getReg)(JNIEnv *env, jclass c, jint root, jstring path, jstring key) { return (*env)->NewStringUTF(env, ""); }

JNI(jstring, getRegSubKey)(JNIEnv *env, jclass c, jint root, jstring path, jint index) { return (*env)->NewStringUTF(env, ""); }
