#!/usr/bin/env python3
"""Stand-in for the mduisdk task server (an ad service that cannot be had here), on 127.0.0.1.

  GET /page?type=...             the task page (plain HTML with the functions the SDK calls)
  GET /news/<taskId>             a task's news page;  GET /finished, /anti: the done and
                                 not-counted pages
  GET /api/task/list?deviceId=...
                                 the device's tasks from tasks.json beside it, each with its
                                 status (1 once finished), what it has earned, and the ads' ids
  GET /api/task/finish?taskId=...&deviceId=...
                                 marks the task finished and pays its price (code 1), once
  GET /api/task/anti_news?url=...
                                 a page not of this server does not count as news: answers the
                                 page to show instead (code 1)
  GET /api/task/event, /api/ad/report
                                 keeps the reports (to its stderr too)

    python3 stubs/mdui/server.py [--port 8902]

It prints "listening on http://127.0.0.1:PORT/" once ready; the SDK goes to it with
-Dmdui.api.base.url=http://127.0.0.1:PORT/.
"""
import argparse
import json
import os
import re
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE = """<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head><body>
<h3>%s</h3><p>%s</p>
<script>
function onBackPressed() { return 0; }
function refreshPage() {}
function showFeedbackDialog() {}
function receiveInterstitialResult() {}
function receiveRewardVideoResult() {}
function receiveCpaMonitorMsg() {}
</script></body></html>"""


def money(text):
    found = re.search(r"\d+(\.\d+)?", text or "")
    return float(found.group()) if found else 0.0


class Handler(BaseHTTPRequestHandler):
    config = {}
    finished = {}
    reports = []
    lock = threading.Lock()

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

    def base(self):
        return "http://%s/" % self.headers.get("Host", "127.0.0.1")

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        path = url.path.strip("/")
        if path == "page":
            return self.html("阅读赚", "阅读赚", "阅读任务列表")
        if path.startswith("news/"):
            task = self.task(path.split("/", 1)[1])
            return self.html(task["name"], task["name"], "一篇新闻的正文。") if task else self.send_error(404)
        if path == "finished":
            return self.html("今日奖励已领完", "今日奖励已领完", "明天再来")
        if path == "anti":
            return self.html("不计入阅读", "本页不计入阅读", "请返回任务页")
        device = q.get("deviceId", "")
        with self.lock:
            if path == "api/task/list":
                return self.json({"code": 1, "data": self.tasks_of(device)})
            if path == "api/task/finish":
                task = self.task(q.get("taskId", ""))
                done = self.finished.setdefault(device, set())
                if not task:
                    return self.json({"code": 0, "msg": "没有这个任务"})
                if task["taskId"] in done:
                    return self.json({"code": 0, "msg": "任务已完成"})
                done.add(task["taskId"])
                return self.json({"code": 1, "msg": "奖励已到账：" + task["price"]})
            if path == "api/task/anti_news":
                news = urlparse(q.get("url", "")).netloc == self.headers.get("Host", "")
                return self.json({"code": 0} if news else {"code": 1, "data": self.base() + "anti"})
            if path in ("api/task/event", "api/ad/report"):
                self.reports.append(q)
                sys.stderr.write("report %s %s\n" % (path, q))
                return self.json({"code": 1})
        self.send_error(404)

    def task(self, task_id):
        return next((t for t in self.config["tasks"] if str(t["taskId"]) == str(task_id)), None)

    def tasks_of(self, device):
        done = self.finished.get(device, set())
        tasks = [dict(t, url=self.base() + "news/%d" % t["taskId"], status=1 if t["taskId"] in done else 0)
                 for t in self.config["tasks"]]
        data = {k: v for k, v in self.config.items() if k != "tasks"}
        data.update(tasks=tasks, finishedUrl=self.base() + "finished",
                    earned=round(sum(money(t["price"]) for t in tasks if t["status"] == 1), 2))
        return data

    def html(self, title, heading, text):
        self.send(PAGE % (title, heading, text), "text/html; charset=utf-8")

    def json(self, answer):
        self.send(json.dumps(answer, ensure_ascii=False), "application/json; charset=utf-8")

    def send(self, text, kind):
        data = text.encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    parser.add_argument("--port", type=int, default=8902)
    args = parser.parse_args()
    with open(os.path.join(HERE, "tasks.json"), encoding="utf-8") as f:
        Handler.config = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
