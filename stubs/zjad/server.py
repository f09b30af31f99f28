#!/usr/bin/env python3
"""Stand-in for the ZJ ad server (an ad service that cannot be had here), on 127.0.0.1.

  GET /config?appKey=...      the app key's configuration from config.json beside it: the
                              platforms with their ids, and which platform and platform position
                              id serve each ZJ position id
  GET /draw_count?userId=...&adId=...&adRequestId=...
                              counts one draw of an ad for a user; answers the user's count
  GET /event_log?deviceId=...&log=...
                              keeps an ad's event log (to its stderr too); answers how many
                              logs the device has sent
  GET /dsp/ad?place_id=...&ad_type=...&ad_count=...
                              also stands in for the ZJ DSP: ad_count ads (one by default) of
                              dsp_ads.json for any place id, with a new trade id; an empty place
                              id gets no ad
  GET /v2/cpa-advert-list/index?appId=...&mediaUserId=...&sign=...&page=...
                              also stands in for the YW task wall's task list (an ad service):
                              the tasks of yw_tasks.json, ten a page, for an app whose "yw"
                              platform has that appId and a sign of md5(appKey + mediaUserId +
                              appId); a wrong sign is refused (403)

    python3 stubs/zjad/server.py [--port 8901]

It prints "listening on http://127.0.0.1:PORT/" once ready; the app's ZJ SDK goes to it with
-Dzj.api.base.url=http://127.0.0.1:PORT/, the YW task list with
-Dyw.task.list.url=http://127.0.0.1:PORT/v2/cpa-advert-list/index.
"""
import argparse
import hashlib
import json
import os
import sys
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(BaseHTTPRequestHandler):
    apps = {}
    yw_tasks = []
    dsp_ads = []
    draws = {}
    logs = {}
    lock = threading.Lock()

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        path = url.path.strip("/")
        if path == "config":
            app = self.apps.get(q.get("appKey", ""))
            answer = {"code": 200, "data": app} if app else {"code": 404, "msg": "unknown app key"}
        elif path == "draw_count":
            if not q.get("userId") or not q.get("adId"):
                answer = {"code": 400, "data": "userId and adId are required"}
            else:
                with self.lock:
                    key = (q["userId"], q["adId"])
                    self.draws[key] = self.draws.get(key, 0) + 1
                    answer = {"code": 200, "data": str(self.draws[key])}
        elif path == "event_log":
            with self.lock:
                self.logs.setdefault(q.get("deviceId", ""), []).append(q.get("log", ""))
                answer = {"code": 200, "data": str(len(self.logs[q.get("deviceId", "")]))}
            sys.stderr.write("event log: %s\n" % q.get("log", ""))
        elif path == "dsp/ad":
            count = max(int(q.get("ad_count", "1") or 1), 1)
            if not q.get("place_id"):
                answer = {"code": 404, "msg": "没有广告"}
            else:
                ads = [self.dsp_ads[i % len(self.dsp_ads)] for i in range(count)]
                answer = {"code": 200, "data": {"trade_id": uuid.uuid4().hex, "ads": ads}}
        elif path == "v2/cpa-advert-list/index":
            keys = [p.get("appKey", "") for app in self.apps.values() for p in app.get("platforms", [])
                    if p.get("platform") == "yw" and p.get("appId") == q.get("appId")]
            sign = [hashlib.md5((k + q.get("mediaUserId", "") + q.get("appId", "")).encode("utf-8")).hexdigest() for k in keys]
            if not q.get("mediaUserId") or q.get("sign") not in sign:
                return self.send_error(403, "bad sign")
            first = (max(int(q.get("page", "1") or 1), 1) - 1) * 10
            answer = {"code": 200, "data": self.yw_tasks[first:first + 10]}
        else:
            return self.send_error(404)
        data = json.dumps(answer, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    parser.add_argument("--port", type=int, default=8901)
    args = parser.parse_args()
    with open(os.path.join(HERE, "config.json"), encoding="utf-8") as f:
        Handler.apps = json.load(f)
    with open(os.path.join(HERE, "yw_tasks.json"), encoding="utf-8") as f:
        Handler.yw_tasks = json.load(f)
    with open(os.path.join(HERE, "dsp_ads.json"), encoding="utf-8") as f:
        Handler.dsp_ads = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
